/*
 * Compares plain function composition with Kleisli composition over IO and Option. The first group
 * chains three functions with andThen, then chains their effectful versions as Kleisli arrows,
 * running IO synchronously on the global runtime imported above. The second group builds a program
 * that reads its config through Kleisli.ask and lifts a service call with liftF. It then supplies
 * that config by flatMapping an outer effect into run. Only the composition tests assert; the
 * Kleisli tests just print.
 */
package tech.garbevex.fp.kleisli

import cats.data.Kleisli
import cats.effect.IO
import cats.effect.unsafe.implicits.global
import cats.implicits._
import org.scalatest.matchers.must.Matchers
import org.scalatest.wordspec.AnyWordSpec

import scala.util.Random

class KleisliSpec extends AnyWordSpec with Matchers {
  val random: Random.type = Random

  // Functional composition
  "Functional composition" should {
    "operate on simple functions" in {
      // nextInt(100) gives 0 to 99, but save ignores its input, so the assertion holds on every
      // run.
      val generate: Unit => Int  = _  => random.nextInt(100)
      val process: Int => Int    = in => (in * math.Pi).toInt
      val save: Int => Boolean   = _  => true

      // Function1.andThen applies left to right: generate, then process, then save.
      val combine: Unit => Boolean = generate andThen process andThen save

      combine(()) mustBe true
    }
    "operate on monadic functions" in {
      val generate: Unit => IO[Int]   = _  => IO.pure( random.nextInt(100) )
      val process: Int => IO[Double]  = num => IO.pure( num * math.Pi)
      val save: Double => IO[Boolean]  = _ => IO.pure( true )

      // >>> flatMaps each IO result into the next arrow, so nothing executes until unsafeRunSync.
      val combine = Kleisli(generate) >>> Kleisli(process) >>> Kleisli(save)
      combine(()).unsafeRunSync() mustBe true

      // Kleisli.andThen also accepts a bare A => IO[B], so only the first step needs wrapping.
      val combine2 = Kleisli( generate ) andThen process andThen save
      combine2(()).unsafeRunSync() mustBe true     
    }
  }
  // Kleisli
  "Kleisli" should {
    def getIOConfig: IO[String] = IO("config")

    def serviceCallIO(c: String): IO[String] = IO("result")

    "without" in {
      def programIO: IO[String] =
        for {
          config <- getIOConfig
          serviceCallResponse <- serviceCallIO(config)
        } yield serviceCallResponse

      val v = programIO.unsafeRunSync()
      println(v)
    }
    "with IO" in {
      /**
       *  introducing the Kleisli is going to allow us
       *  to get rid of the complexity that comes with
       *  functions that have an effect in their results
       */
      def programKleisli: Kleisli[IO, String, String] =
        for {
          // ask returns the value later passed to run, here the config string.
          config <- Kleisli.ask[IO, String]
          serviceCallResponse <- Kleisli.liftF(serviceCallIO(config))
        } yield serviceCallResponse

      // The result is still an IO, so it is printed only after unsafeRunSync.
      val v = getIOConfig.flatMap(programKleisli.run)
      println(v.unsafeRunSync())
    }
    "with Option" in {
      def getOptionConfig: Option[String] = Option("config")

      def serviceCallOption(c: String): Option[String] = Option("result")

      def programKleisliOption: Kleisli[Option, String, String] =
        for {
          config <- Kleisli.ask[Option, String]
          serviceCallResponse <- Kleisli.liftF(serviceCallOption(config))
        } yield serviceCallResponse

      // v is Some("result"); a None from either call would short-circuit to None.
      val v = getOptionConfig.flatMap(programKleisliOption.run)
      println(v)
    }

    "with Option, though a bit more explicitly" in {
      def getOptionConfigExplicit: Option[String] = Option("config")

      def serviceCallOptionExplicit(c: String): Option[String] = Option("result")

      val v = getOptionConfigExplicit.flatMap { config =>
        (for {
          c <- Kleisli.ask[Option, String]
          serviceCallResponse <- Kleisli.liftF(serviceCallOptionExplicit(c))
        } yield serviceCallResponse).run(config)
      }
      println(v)
    }
  }
}
