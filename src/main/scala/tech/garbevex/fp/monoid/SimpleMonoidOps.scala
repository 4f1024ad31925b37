/*
 * Wraps Int in Sum and Product so each has its own Monoid, found through its companion without
 * imports.
 */
package tech.garbevex.fp.monoid

object SimpleMonoidOps {
  case class Sum(value: Int)

  object Sum {
    implicit val sumMonoid: Monoid[Sum] = new Monoid[Sum] {
      def mzero: Sum                  = Sum(0)
      def mappend(x: Sum, y: Sum): Sum = Sum(x.value + y.value)
    }
  }

  case class Product(value: Int)

  object Product {
    implicit val productMonoid: Monoid[Product] = new Monoid[Product] {
      def mzero: Product                          = Product(1)
      // Product(2) and Product(3) combine to Product(6); the unit is 1, not 0, so it leaves values
      // unchanged.
      def mappend(x: Product, y: Product): Product = Product(x.value * y.value)
    }
  }
}
