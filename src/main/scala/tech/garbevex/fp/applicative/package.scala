package tech.garbevex.fp.applicative

import tech.garbevex.fp.functor.FunctorOps.FmapMarker

/**
 * The `$` of `f <$> fa`, which Scala reads as `(f < $) > fa`.
 */
val $ : FmapMarker.type = FmapMarker
