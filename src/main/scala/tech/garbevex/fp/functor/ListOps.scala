/*
 * List's Functor delegates to List.map, keeping element order and length.
 */
package tech.garbevex.fp.functor

object ListOps {
  implicit val listFunctor: Functor[List] = new Functor[List] {
    def fmap[A, B](fa: List[A])(f: A => B): List[B] = fa.map(f)
  }
}
