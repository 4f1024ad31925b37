package tech.garbevex.fp

/**
 * The identity container: it holds one value and adds no effect.
 */
case class Id[A](value: A)
