/*
 * Adds infix `|+|` to any value whose type has a Monoid, calling mappend(x, y) in that order.
 */
package tech.garbevex.fp.monoid

import scala.language.implicitConversions

object MonoidOps {
  final class MonoidSyntax[A](x: A)(implicit monoid: Monoid[A]) {
    def |+|(y: A): A = monoid.mappend(x, y)
  }

  implicit def toMonoidOps[A](x: A)(implicit monoid: Monoid[A]): MonoidSyntax[A] = new MonoidSyntax(x)
}
