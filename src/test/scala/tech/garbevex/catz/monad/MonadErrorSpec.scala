/*
 * Chains three Future-of-Either lookups through EitherT and compares two ways of handling a failed
 * Future: recovering it by hand with recover, or with the MonadError instance for EitherT. The
 * MonadError route turns a thrown exception into a Left OtherError. A generic parseInt then shows
 * raiseError and pure in IO. The stubbed lookups always succeed, so every chain here ends in
 * Right(Order()).
 */
package tech.garbevex.catz.monad

import cats.MonadError
import cats.data.EitherT
import cats.effect.IO
import cats.implicits._
import org.scalatest.concurrent.ScalaFutures
import org.scalatest.matchers.must.Matchers
import org.scalatest.wordspec.AnyWordSpec

import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.duration.DurationInt
import scala.concurrent.{Await, Future}
import scala.language.higherKinds
import scala.util.Try

class MonadErrorSpec extends AnyWordSpec with Matchers with ScalaFutures {

  case class User()

  case class Order()

  sealed trait ServiceError

  case class UserNotFound(userId: Int)    extends ServiceError

  case class OrderNotFound(user: User)    extends ServiceError

  case class OtherError(message: String)  extends ServiceError

  /**
   * All three stubs return Right values, so the failure and recovery branches below never run in
   * these tests.
   */
  def getUserId: Either[UserNotFound, Int]                                = Right(1)
  def fetchUser(id: Int): Future[Either[UserNotFound, User]]              = Future.successful(Right(User()))
  def fetchOrder(user: User): Future[Either[OrderNotFound, Order]]        = Future.successful(Right(Order()))

  "Without MonadError" should {
    "step 1 - see that we can forget about the edge case of a failed future" in {
      // A Left from any step stops the later steps, but a failed Future is not turned into a Left;
      // it would fail the whole Future.
      val eitherT: EitherT[Future, ServiceError, Order] = for {
        userId <- EitherT.fromEither[Future](getUserId)
        user   <- EitherT(fetchUser(userId))
        order  <- EitherT(fetchOrder(user))
      } yield order
      whenReady(eitherT.value) { order =>
        order mustBe Order().asRight
      }
    }

    "step 2 - use recover/recoverWith and get more mess" in {
      val eitherT: EitherT[Future, ServiceError, Order] = for {
        userId <- EitherT.fromEither[Future](getUserId)
        user   <- EitherT(
                    fetchUser(userId)
                      .recover { case ex => OtherError(ex.getMessage).asLeft[User] }
                  )
        order  <- EitherT(
                    fetchOrder(user)
                      .recover {
                        case ex => Left(OtherError(ex.getMessage))
                      }
                  )
      } yield order
      whenReady(eitherT.value) { order =>
        order mustBe Order().asRight
      }
    }
  }

  "MonadError" should {
    // Shared by both tests below and built when the tests are registered; every Future in it is
    // already completed.
    val eitherT: EitherT[Future, ServiceError, Order]                       =
      for {
        userId <- EitherT.fromEither[Future](getUserId)
        user   <- EitherT(fetchUser(userId))
        order  <- EitherT(fetchOrder(user))
      } yield order

    "step 1" in {
      val recoveredEitherT: EitherT[Future, ServiceError, Order] =
        // This recoverWith catches only failures of the underlying Future; Left values pass
        // through unchanged.
        MonadError[EitherT[Future, ServiceError, *], Throwable].recoverWith(eitherT) {
          case error: Throwable =>
            EitherT.leftT[Future, Order] {
              OtherError(s"future failed - ${error.getMessage}")
            }
        }
    }

    "step 2" in {
      // Needs a MonadError[F, Throwable] in scope so one can be derived for EitherT[F, A, *]; op
      // maps the caught Throwable into the left type A.
      class RecoveringEitherT[F[_], A, B](underlying: EitherT[F, A, B])(implicit me: MonadError[F, Throwable]) {
        def recoverF(op: Throwable => A): EitherT[F, A, B] = MonadError[EitherT[F, A, *], Throwable].recoverWith(underlying) {
          case error => EitherT.fromEither[F](op(error).asLeft[B])
        }
      }
      val recoveredEitherT: EitherT[Future, ServiceError, Order] =
        new RecoveringEitherT(eitherT)
          .recoverF(error => OtherError(s"future failed - ${error.getMessage}"))

      // Await is bad - this is for illustration only!
      val errorOrUserAndOrder: Either[ServiceError, Order] = Await.result(recoveredEitherT.value, 1.second)
      // Only one of these two prints; with the stubs it is the success line.
      errorOrUserAndOrder.foreach { order =>
        println(s"success: $order")
      }
      errorOrUserAndOrder.left.foreach { error =>
        println(s"error: $error")
      }
    }
  }

  "MonadError API" should {
    import cats.effect.unsafe.implicits.global

    def parseInt[F[_]](s: String)(implicit me: MonadError[F, Throwable]): F[Int] = {
      // A parse failure is replaced by a new Exception("Whoops"), which drops the original
      // exception; a parsed value is lifted with pure.
      Try { s.toInt }
        .fold(_ => me.raiseError[Int](new Exception("Whoops")), me.pure)
    }

    "" in {
      parseInt[IO]("42").unsafeRunSync() mustBe 42
      // The error raised in IO is thrown when unsafeRunSync runs it.
      an[Exception] must be thrownBy parseInt[IO]("xx").unsafeRunSync()
    }
  }
}
