/*
 * Id's Applicative unwraps the function and the value, applies one to the other, then rewraps.
 */
package tech.garbevex.fp.applicative

import tech.garbevex.fp.Id

object IdOps {
  implicit val idApplicative: Applicative[Id] = new Applicative[Id] {
    def ap[A, B](ff: Id[A => B])(fa: Id[A]): Id[B] = Id(ff.value(fa.value))
  }
}
