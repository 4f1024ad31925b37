/*
 * Checks that the Sum and Product wrappers combine through |+| as addition and multiplication,
 * that mzero leaves a value unchanged on either side, and that regrouping a chain does not change
 * its result.
 */
package tech.garbevex.fp.monoid

import org.scalatest.matchers.must.Matchers
import org.scalatest.wordspec.AnyWordSpec
import tech.garbevex.fp.monoid.Monoid.mzero
import tech.garbevex.fp.monoid.MonoidOps._
import tech.garbevex.fp.monoid.SimpleMonoidOps.{Product, Sum}

/**
 * Each associativity test compares an unparenthesised chain, which Scala groups from the left
 * because |+| does not end in a colon, with an explicit right grouping: Sum gives (10+20)+30 = 60
 * against 10+(20+30) = 60, and Product gives 200*30 = 6000 against 10*600 = 6000.
 */
class SimpleMonoidSpec extends AnyWordSpec with Matchers {
  "Sum Monoid" should {
    "sum numbers" in {
      (Sum(10) |+| Sum(20)) mustBe Sum(30)
    }

    "obey identity" in {
      (Sum(10) |+| mzero[Sum]) mustBe Sum(10)
      (mzero[Sum] |+| Sum(10)) mustBe Sum(10)
    }

    "obey associativity" in {
      (Sum(10) |+| Sum(20) |+| Sum(30)) mustBe (Sum(10) |+| (Sum(20) |+| Sum(30)))
    }
  }

  "Product Monoid" should {
    "multiply numbers" in {
      (Product(10) |+| Product(20)) mustBe Product(200)
    }

    "obey identity" in {
      (Product(10) |+| mzero[Product]) mustBe Product(10)
      (mzero[Product] |+| Product(10)) mustBe Product(10)
    }

    "obey associativity" in {
      (Product(10) |+| Product(20) |+| Product(30)) mustBe (Product(10) |+| (Product(20) |+| Product(30)))
    }
  }
}
