/*
 * Checks that Id's functor and applicative instances apply functions to wrapped values, tracing a
 * curried sum both step by step and as one chained expression; both must give Id(60).
 */
package tech.garbevex.fp.applicative

import org.scalatest.matchers.must.Matchers
import org.scalatest.wordspec.AnyWordSpec
import tech.garbevex.fp.Id
import tech.garbevex.fp.applicative.ApplicativeOps.toApplicativeOps
import tech.garbevex.fp.applicative.IdOps.idApplicative
import tech.garbevex.fp.functor.FunctorOps.{toFunctorFunctionOps, toFunctorOps}
import tech.garbevex.fp.functor.IdOps.idFunctor

class IdSpec extends AnyWordSpec with Matchers:
  "Id Applicative" should {
    "work" in {

      // FUNCTOR
      Id(1).fmap(_ + 1) mustBe Id(2)
      (((_: Int) + 1) <$> Id(1)) mustBe Id(2)

      /**
       * Curried so that each fmap or <*> supplies one argument: 10, then 20, then 30.
       */
      val foo: Int => Int => Int => Int = x => y => z => x + y + z

      // APPLICATIVE: unwrap the partially applied function and wrap it again for each <*>
      val curriedViaFmap: Int => Int => Int = (foo <$> Id(10)).value
      /**
       * Fixes y to 20, leaving z => 10 + 20 + z.
       */
      val curriedViaApp: Int => Int = (Id(curriedViaFmap) <*> Id(20)).value
      val result: Int = (Id(curriedViaApp) <*> Id(30)).value
      Id(result) mustBe Id(60)

      (foo <$> Id(10)) <*> Id(20) <*> Id(30) mustBe Id(60)
    }
  }
