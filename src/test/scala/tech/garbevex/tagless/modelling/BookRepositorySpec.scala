/*
 * Tests an in-memory book repository through the cats Id effect by adding books, then reading them
 * back by id or as a full listing. One repository instance is shared by all four tests, and each
 * test adds the same base book again. The sequel helper derives a second, distinct book with
 * Monocle lenses.
 */
package tech.garbevex.tagless.modelling

import cats.Id
import cats.implicits.{ catsSyntaxApplicativeId, toFlatMapOps }
import monocle.macros.GenLens
import monocle.std.option.some
import org.scalatest.matchers.must.Matchers
import org.scalatest.wordspec.AnyWordSpec
import tech.garbevex.fp.Function.syntax.Pipe

class BookRepositorySpec extends AnyWordSpec with Matchers {
  val repository                           = new InMemoryBookRepository()
  val book: Book                           = Book(Some(BookId("1")), "A Game of Thrones", "George R. R. Martin")
  def sequel(book: Book): Book             = {
    val bookId: String => BookId            = BookId.apply
    // Appends a suffix before wrapping, so "1" becomes BookId("1.2").
    val incrementBookId: String => BookId   = _ + ".2" |> bookId
    // Through the some prism, a book whose id is None passes through unchanged.
    val bookIdLens: Book => Book            = GenLens[Book](_.id).composePrism(some).modify(_.id |> incrementBookId)
    val titleLens: Book => Book             = GenLens[Book](_.title).modify(_ + " The Sequel")
    // The title is updated first, then the id
    (bookIdLens compose titleLens)(book)
  }

  "Book repository" should {
    "retrieve a book" in {
      val retrievedBook: Id[Option[Book]] = for {
        _      <- repository.addBook(book)
        // Lifts the Option[BookId] into Id so it can sit in the for-comprehension; getBook takes
        // the Option itself.
        bookId <- book.id.pure[Id]
        book   <- repository.getBook(bookId)
      } yield book

      retrievedBook mustBe Option(book)
    }

    "not retrieve a book because of incorrect book id" in {
      val retrievedBook: Id[Option[Book]] = for {
        _      <- repository.addBook(book)
        bookId <- Option(BookId("wrong id")).pure[Id]
        book   <- repository.getBook(bookId)
      } yield book

      retrievedBook mustBe None
    }

    "not retrieve a book because no book id" in {
      val retrievedBook: Id[Option[Book]] = for {
        _      <- repository.addBook(book)
        bookId <- None.pure[Id]
        book   <- repository.getBook(bookId)
      } yield book

      retrievedBook mustBe None
    }

    "list all added books" in {
      val bookSequel: Book = sequel(book)

      val listedBooks: Id[Iterable[Book]] = for {
        _     <- repository.addBook(book)
        _     <- repository.addBook(bookSequel)
        books <- repository.listBooks
      } yield books

      // inOrder only checks relative order, so extra listed books do not fail it.
      listedBooks.toSeq must contain inOrder (book, bookSequel)
    }
  }
}
