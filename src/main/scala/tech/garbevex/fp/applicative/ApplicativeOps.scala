/*
 * Adds infix `<*>` to any wrapped function whose type has an Applicative in scope, forwarding to
 * its ap.
 */
package tech.garbevex.fp.applicative

import scala.language.implicitConversions

object ApplicativeOps {
  final class ApplicativeSyntax[F[_], A, B](ff: F[A => B])(implicit applicative: Applicative[F]) {
    def <*>(fa: F[A]): F[B] = applicative.ap(ff)(fa)
  }

  implicit def toApplicativeOps[F[_], A, B](ff: F[A => B])(implicit applicative: Applicative[F]): ApplicativeSyntax[F, A, B] =
    new ApplicativeSyntax(ff)
}
