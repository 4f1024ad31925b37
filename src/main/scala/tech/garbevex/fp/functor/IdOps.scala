/*
 * Id's Functor applies the function to the held value and rewraps it.
 */
package tech.garbevex.fp.functor

import tech.garbevex.fp.Id

object IdOps {
  implicit val idFunctor: Functor[Id] = new Functor[Id] {
    def fmap[A, B](fa: Id[A])(f: A => B): Id[B] = Id(f(fa.value))
  }
}
