/*
 * ScalaTest spec checking that the fmap syntax from the FunctorOps and ListOps imports maps every
 * List element and keeps the functor identity and composition laws.
 */
package tech.garbevex.fp.functor

import FunctorOps._
import ListOps._
import org.scalatest.matchers.must.Matchers
import org.scalatest.wordspec.AnyWordSpec

class ListSpec extends AnyWordSpec with Matchers {

  "List Functor" should {

    "work on simple functions" in {
      List(1).fmap(_ + 1) mustBe List(2)
      List(1, 2, 3).fmap(_ + 1) mustBe List(2, 3, 4)
    }

    "obey identity" in {
      List(1).fmap(identity) mustBe List(1)
    }

    "obey composition" in {
      val f = (x: Int) => x + 1
      val g = (x: Int) => s"${x.toString}a"
      // Both sides must yield List("2a"): 1 becomes 2 under f, then "2a" under g.
      List(1).fmap(f).fmap(g) mustBe List(1).fmap(f andThen g)
    }
  }
}
