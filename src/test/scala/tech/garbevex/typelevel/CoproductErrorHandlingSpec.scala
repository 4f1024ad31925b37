package tech.garbevex.typelevel

import org.scalatest.matchers.must.Matchers
import org.scalatest.wordspec.AnyWordSpec
import shapeless.{:+:, CNil, Coproduct, Poly1}

/**
 * This spec contrasts matching on a plain trait hierarchy with folding and mapping a shapeless
 * coproduct. Its checks are printed or discarded values, not assertions.
 */
class CoproductErrorHandlingSpec extends AnyWordSpec with Matchers {

  "The usual way" should {
    "highlight shortcomings" in {
      /***
        In Regular Scala, using coproducts for error handling can be one way to handle errors in a more functional manner, but shapeless provides some additional tools and utilities that make working with these types of errors more convenient and expressive.

        Here are a few reasons why you might prefer to use shapeless for coproduct error handling in Scala:

        1. Type safety: Shapeless provides strong type-safety guarantees for your error handling code. With a coproduct, you can ensure that only valid error types can be used in your code. This can help catch errors at compile-time, rather than at runtime.

        2. Pattern matching: Shapeless coproducts come with built-in pattern matching support, which can make it easier to write error handling code. Pattern matching allows you to easily destructure and match on different error cases, making your code more concise and readable.

        3. Generic programming: Shapeless makes it easy to write generic code that works with any coproduct. This means that you can write error handling code that is reusable across different types of errors.

        4. Composition: Shapeless allows you to easily compose coproducts to create larger, more complex error types. This can make it easier to manage errors in larger codebases, as you can break down errors into smaller, more manageable types.

        Overall, using shapeless for coproduct error handling in Scala can make your code more concise, composable, and type-safe, while also providing useful tools for pattern matching and generic programming.
       ***/

      trait Error

      /***
      Here, we have defined a trait Error as the base type for all errors. We then define specific error types that extend Error, such as BadName and BadAge.

      The extensibility problem arises when we want to add a new error type, say, BadAddress. In order to do so, we need to modify the Error trait to include the new error type. This means that the Error trait becomes tightly coupled to all possible error types. If we want to add or remove error types, we have to modify the Error trait and all the code that uses it. This can quickly become a maintenance nightmare if we have many error types and many parts of our codebase that use them.
       ***/

      case class BadName(name: String) extends Error

      case class BadAge(age: Int) extends Error

      /**
       * The value is annotated as Error, so each match below has to test it at runtime. With
       * BadAge(42), the first match yields "42 is bad".
       */
      val registrationError: Error = BadAge(42)

      /**
       * Error is not sealed, so the compiler cannot check that this match covers every subtype. A
       * new Error subtype would compile here and then fail at runtime with a MatchError.
       */
      val s = registrationError match {
        case BadName(name) => s"$name is bad"
        case BadAge(age)   => s"$age is bad"
      }

      // The arms return a String and an Int, so the result is inferred as Any and all type
      // information is lost. The map over the coproduct below keeps both types as String :+: Int
      // :+: CNil.
      registrationError match {
        case BadName(_) => "BAD NAME"
        case BadAge(_)  => -1
      }

    }
  }

  "The Shapeless way" should {
    "use coproduct" in {
      /**
       * These local case classes share no supertype. Only the coproduct alias below ties them
       * together, so adding an error type means changing the alias, not a base trait.
       */
      case class BadName(name: String)
      case class BadAge(age: Int)
      // Define the type for a name or age error using Coproduct
      type NameOrAgeError = BadName :+: BadAge :+: CNil
      /***
      This expression is a value of type NameOrAgeError, which is a coproduct of the BadName and BadAge types.
      A value of type NameOrAgeError can be one of the two possible error types: BadName or BadAge.
      Specifically, this expression creates a value of the coproduct type that contains an instance of the BadName case class with the name "Bob".
      The Coproduct method is used to convert the BadName(“Bob”) value into a value of the coproduct type.
      The NameOrAgeError type annotation is used to specify that the resulting value is of the coproduct type.
      In shapeless, a coproduct is similar to a union type in other programming languages. It represents a value that can be one of several different types. In this case, the NameOrAgeError type represents a value that can be either a BadName or a BadAge.
      ***/
      val nameErrorExample: NameOrAgeError = Coproduct[NameOrAgeError](BadName("Bob"))
      // Polymorphic function to handle name or age errors
      object errorHandler extends Poly1 {
        /**
         * at[BadName] registers the case that handles only BadName. It must stay implicit, because
         * fold and map look cases up implicitly.
         */
        implicit def name: Case.Aux[BadName, String] = at[BadName] { e => s"bad first name: ${e.name}" }
        implicit def age: Case.Aux[BadAge, String]  = at[BadAge] { e => s"bad age: ${e.age}" }
      }

      /***
        The code errorHandler(nameError) invokes the errorHandler function on the nameError value,
        which is a coproduct of type NameOrAgeError.

        The errorHandler function is defined using shapeless's Poly1 trait, which is a way to define a polymorphic function that can operate on different types in a type-safe way.
        In this case, the errorHandler function is defined to take a parameter of type NameOrAgeError and return a String value.

        When errorHandler is invoked with an argument of type NameOrAgeError, it matches on the type of the coproduct
        and calls the corresponding method defined for that type.
        In this case, since nameError was created using the BadName constructor, the name method defined in errorHandler will be called.

        For comparison errorHandler can be roughly translated to:

        def errorHandler(e: NameOrAgeError): String = e match {
          case Inl(BadName(name)) => s"bad first name: $name"
          case Inr(Inl(BadAge(age))) => s"bad age: $age"
        }

        This kind of thing is what shapeless's Generic and LabelledGeneric macros can generate automatically
        Note that in our errorHandler function, we need to handle all possible error types that can be represented by the Coproduct type,
        or we will get a compilation error as we won't have fulfilled the contract.
         ***/
      val nameError: NameOrAgeError = Coproduct[NameOrAgeError](BadName("Bob"))
      /**
       * fold needs a case in errorHandler for every member of NameOrAgeError, or it does not
       * compile. Both cases return String, so the fold yields a single String.
       */
      val errorMessage: String      = nameError.fold(errorHandler)
      // BadName("Bob") sits in the first (Inl) position, so the name case runs and produces "bad
      // first name: Bob".
      println(errorMessage) // prints "bad first name: Bob"

      /**
        When you want to transform a Coproduct, you can use the map method.
        The map method takes a Poly function as its argument (similarly to the fold method, a Poly function in shapeless is a type of polymorphic function that can operate on different types of input in a type-safe way.),
        which is a way to apply a function to each element of the Coproduct and transform the resulting values into a new Coproduct.
        Here's a comparison of fold and map for Coproducts:

        fold: Takes a Poly function and a Coproduct, and applies the function to each element of the Coproduct, collapsing the results into a single value.

        map: Takes a Poly function and a Coproduct, and applies the function to each element of the Coproduct, transforming the results into a new Coproduct.

        Here's an example that demonstrates how to use map to transform a Coproduct:
         ***/
      // Define a new error handling polymorphic function
      object errorHandler2 extends Poly1 {
        // Handle a BadName error by returning a custom error message
        implicit def name: Case.Aux[BadName, String] = at[BadName](e => "BAD NAME")

        // Handle a BadAge error by returning a default age of -1
        implicit def age: Case.Aux[BadAge, Int] = at[BadAge](e => -1)
      }

      // Create an instance of the NameError coproduct
      val nameError2: NameOrAgeError = Coproduct[NameOrAgeError](BadName("Bob"))

      // Map over the coproduct using the new error handling function
      val errorMessage2: String :+: Int :+: CNil = nameError2.map(errorHandler2)

      // Select each possible type from the mapped coproduct
      errorMessage2.select[String]
      // select returns an Option for the requested type. The value came from BadName, so
      // select[String] gives Some("BAD NAME") and select[Int] gives None. Both results are
      // discarded.
      errorMessage2.select[Int]

      /***
      In this example, we're using the map method to apply the errorHandler2 function to each element of the Coproduct.

      The errorHandler2 function is a polymorphic function that takes an input of type BadName or BadAge
      and returns a transformed value of type String or Int depending on the input type. For example,
      if we pass a BadName instance to errorHandler2, it will return the string “BAD NAME” instead of a custom error message.

      When we call nameError2.map(errorHandler2), we're effectively applying errorHandler2 to the BadName instance contained in the Coproduct.
      This returns a new Coproduct with the transformed value "BAD NAME" in place of the original BadName instance.

      So the errorHandler2 function is passed to map so that it can be applied to each element of the Coproduct and transform its values. The resulting Coproduct contains the transformed values instead of the original ones.
       ***/

    }
  }

}
