package tech.garbevex.fp.applicative

/**
 * Applies a wrapped function to a wrapped value. It does not extend Functor, so an Applicative
 * instance and a Functor instance for the same type can be in scope together.
 */
trait Applicative[F[_]] {
  def ap[A, B](ff: F[A => B])(fa: F[A]): F[B]
}
