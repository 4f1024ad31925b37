package tech.garbevex.fp

object Function {
  object syntax {
    /**
     * `x |> f` is `f(x)`.
     */
    implicit class Pipe[A](val value: A) extends AnyVal {
      def |>[B](f: A => B): B = f(value)
    }
  }
}
