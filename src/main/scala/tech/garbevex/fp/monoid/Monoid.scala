package tech.garbevex.fp.monoid

/**
 * mappend must be associative, and mzero must leave any value unchanged on either side of it.
 */
trait Monoid[A] {
  def mzero: A
  def mappend(x: A, y: A): A
}

object Monoid {
  def mzero[A](implicit monoid: Monoid[A]): A = monoid.mzero
}
