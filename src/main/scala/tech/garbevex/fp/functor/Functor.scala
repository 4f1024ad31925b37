/*
 * Declares fmap, which maps a function over the value inside F.
 */
package tech.garbevex.fp.functor

trait Functor[F[_]] {
  def fmap[A, B](fa: F[A])(f: A => B): F[B]
}
