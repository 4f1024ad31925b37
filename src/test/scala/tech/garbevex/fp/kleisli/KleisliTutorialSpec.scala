/*
 * Teaches cats Kleisli through three ScalaTest cases. The first builds two Option-returning
 * functions, chains them with flatMap, then wraps the same logic in Kleisli and chains it with
 * andThen to the same result. The second describes getShipment as a Kleisli that reads its
 * storage, so one description runs against IO, Sync-based and Try storages, each supplied only
 * when apply or run is called. The third builds an App from a single AppConfig: local narrows it
 * to each component's own config, and a for-comprehension over Try combines the two Kleislis.
 */
package tech.garbevex.fp.kleisli

import cats.data.Kleisli
import cats.effect.{IO, Sync}
import cats.effect.unsafe.implicits.global
import cats.implicits._
import org.scalatest.matchers.must.Matchers
import org.scalatest.wordspec.AnyWordSpec

import scala.util.{Success, Try}

class KleisliTutorialSpec extends AnyWordSpec with Matchers {
  "Tutorial" should {
    "first" in {
      val parse: String => Option[Int] =
        // The pattern accepts an optional minus sign followed by digits, so "7" and "-3" parse
        // while "casa" yields None without calling toInt.
        s => if (s.matches("-?[0-9]+")) Option(s.toInt) else None

      val reciprocal: Int => Option[Double] =
        // Without the zero guard 1.0 / 0 would give Infinity rather than failing, so the check
        // maps that case to None.
        i => if (i != 0) Option(1.0 / i) else None

      parse("7") mustBe Option(7)
      parse("casa") mustBe None

      reciprocal(7) mustBe Option(1d / 7)
      reciprocal(0) mustBe None

      def parseAndReciprocal(s: String): Option[Double] =
        // flatMap stops at the first None: "casa" never reaches reciprocal, and "0" parses to 0
        // but then reciprocal gives None.
        parse(s).flatMap(reciprocal)

      parseAndReciprocal("7") mustBe Option(1d / 7)

      val parseKleisli: Kleisli[Option, String, Int] = Kleisli { s =>
        if (s.matches("-?[0-9]+")) Option(s.toInt) else None
      }

      /**
       * Wraps the existing function value directly, whereas parseKleisli restates the parse body
       * inside Kleisli.
       */
      val reciprocalKleisli: Kleisli[Option, Int, Double] = Kleisli(reciprocal)

      parseKleisli("7") mustBe Option(7)
      // apply and run both pass the input to the wrapped function, so the two calls give the same
      // Option.
      parseKleisli.run("7") mustBe Option(7)
      parseKleisli("casa") mustBe None

      reciprocalKleisli(7) mustBe Option(1d / 7)
      reciprocalKleisli(0) mustBe None

      val parseAndReciprocalKleisli: Kleisli[Option, String, Double] =
        // andThen needs a FlatMap for Option, found through cats.implicits, and behaves like
        // parseAndReciprocal.
        parseKleisli.andThen(reciprocalKleisli)

      parseAndReciprocalKleisli("7") mustBe Option(1d / 7)
    }

    "second" in {
      case class Shipment(ref: String, status: String)

      trait ShipmentStorage[F[_]] {
        def retrieveShipment(shipmentReference: String): F[Shipment]
      }

      object OperationService {
        def getShipment[F[_]](shipmentReference: String): Kleisli[F, ShipmentStorage[F], Shipment] =
          // The type ascription fixes the Kleisli's input type; no storage is called until the
          // Kleisli receives one.
          Kleisli((shipmentStorage: ShipmentStorage[F]) => shipmentStorage.retrieveShipment(shipmentReference))

        def storeShipment[F[_]](shipmentReference: String): Kleisli[F, ShipmentStorage[F], Shipment] = ???

        def deleteShipment[F[_]](shipmentReference: String): Kleisli[F, ShipmentStorage[F], Shipment] = ???
      }

      val shipmentReference  = "1234"

      // use Kleisli by calling OperationService getShipment
      // to create a program that retrieves shipment

      // each effect type F will need its own implementation of ShipmentStorage

      // here is an IO implementation
      class ShipmentStorageIOImpl extends ShipmentStorage[IO] {
        /**
         * IO.pure holds an already-built Shipment, so no work is deferred to unsafeRunSync.
         */
        def retrieveShipment(shipmentReference: String): IO[Shipment] = IO.pure(Shipment(shipmentReference, "OK"))
      }

      val shipmentStorageIOImpl = new ShipmentStorageIOImpl
      // to run/interpret our program with shipmentStorageIOImpl we pass shipmentStorageIOImpl to
      // the program
      // when you see:
      // Kleisli[F, A, B].apply(a: A): F[B]
      // think:
      // Reader[A, F[B]].run(a: A): F[B]  // Kleisli is a wrapper over Reader
      // think:
      // A => F[B]
      val res: IO[Shipment] =
        OperationService.getShipment[IO](shipmentReference)
          .apply(shipmentStorageIOImpl)

      res.unsafeRunSync() mustBe Shipment(shipmentReference, "OK")

      // here is a Sync[F] implementation - IO is an implementation of Sync
      class ShipmentStorageSyncImpl[F[_]: Sync] extends ShipmentStorage[F] {
        /**
         * delay suspends building the Shipment until the IO is run by unsafeRunSync.
         */
        def retrieveShipment(shipmentReference: String): F[Shipment] = Sync[F].delay(Shipment(shipmentReference, "OK"))
      }

      /**
       * Fixing F to IO lets cats-effect's Sync[IO] instance satisfy the context bound.
       */
      val shipmentStorageSyncImpl = new ShipmentStorageSyncImpl[IO]

      val res2: IO[Shipment] = OperationService.getShipment[IO](shipmentReference).run(shipmentStorageSyncImpl)

      res2.unsafeRunSync() mustBe Shipment(shipmentReference, "OK")

      // here is a Try implementation
      class ShipmentStorageTryImpl extends ShipmentStorage[Try] {
        def retrieveShipment(shipmentReference: String): Try[Shipment] = Success(Shipment(shipmentReference, "OK"))
      }

      val shipmentStorageTryImpl = new ShipmentStorageTryImpl

      /**
       * With Try the result is computed as soon as apply is called, so no unsafe run step follows.
       */
      val res3: Try[Shipment] = OperationService.getShipment[Try](shipmentReference).apply(shipmentStorageTryImpl)

      res3 mustBe Success(Shipment(shipmentReference, "OK"))
    }

    "three" in {
      trait Db
      case class DbConfig(url: String, user: String, pass: String)
      object DbImpl {
        val fromDbConfig: Kleisli[Try, DbConfig, Db] =
          Kleisli { dbConfig =>
            Try( // use dbConfig to create a Db
              new Db {}
            )
          }
      }
      trait Service
      case class ServiceConfig(addr: String, port: Int)
      object ServiceImpl {
        val fromServiceConfig: Kleisli[Try, ServiceConfig, Service] =
          Kleisli { serviceConfig =>
            Try( // use serviceConfig to create a Service
              new Service {}
            )
          }
      }
      class App(db: Db, service: Service)
      case class AppConfig(url: String, user: String, pass: String, addr: String, port: Int)

      def appFromAppConfig: Kleisli[Try, AppConfig, App] =
        for {
          // local maps the AppConfig to a DbConfig before fromDbConfig sees it; flatMap over Try
          // means a Failure here skips building the service.
          db <- DbImpl.fromDbConfig.local[AppConfig](appConfig => DbConfig(appConfig.url, appConfig.user, appConfig.pass))
          service <- ServiceImpl.fromServiceConfig
            .local[AppConfig](appConfig => ServiceConfig(appConfig.addr, appConfig.port))
        } yield new App(db, service)

      val appConfig = AppConfig(
        url = "url",
        user = "user",
        pass = "pass",
        addr = "addr",
        port = 80
      )

      // apply feeds appConfig to both steps, and the Success value is checked to be an App.
      appFromAppConfig.apply(appConfig) match {
        case Success(value) => value mustBe an [App]
      }
    }
  }
}
