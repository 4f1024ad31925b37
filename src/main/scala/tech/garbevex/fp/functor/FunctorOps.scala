/*
 * Adds two spellings of fmap for any type with a Functor in scope: `fa.fmap(f)` and `f <$> fa`.
 * The second runs in two steps: `f < $` wraps f in an FmapSyntax, and `> fa` then maps it over fa.
 */
package tech.garbevex.fp.functor

import scala.language.implicitConversions

object FunctorOps {
  final class FunctorSyntax[F[_], A](fa: F[A])(implicit functor: Functor[F]) {
    def fmap[B](f: A => B): F[B] = functor.fmap(fa)(f)
  }

  /**
   * The marker between `<` and `>`: `f <$> fa` lexes as `(f < $) > fa`, and `$` stands for this
   * object.
   */
  object FmapMarker

  final class FunctorFunctionSyntax[A, B](f: A => B) {
    def <(marker: FmapMarker.type): FmapSyntax[A, B] = new FmapSyntax(f)
  }

  final class FmapSyntax[A, B](f: A => B) {
    /**
     * F is inferred only here, from fa, so `f < $` needs no effect type.
     */
    def >[F[_]](fa: F[A])(implicit functor: Functor[F]): F[B] = functor.fmap(fa)(f)
  }

  implicit def toFunctorOps[F[_], A](fa: F[A])(implicit functor: Functor[F]): FunctorSyntax[F, A] =
    new FunctorSyntax(fa)

  implicit def toFunctorFunctionOps[A, B](f: A => B): FunctorFunctionSyntax[A, B] =
    new FunctorFunctionSyntax(f)
}
