package tech.garbevex.tagless.modelling

import cats.Id

import scala.collection.mutable.ListBuffer

/**
 * Keeps the books in memory, in the order added, and answers at once in cats.Id.
 */
class InMemoryBookRepository extends BookRepository[Id] {
  private val books = ListBuffer.empty[Book]

  def addBook(book: Book): Id[Unit]         = books += book
  def getBook(id: BookId): Id[Option[Book]] = books.find(_.id.contains(id))
  def listBooks: Id[Iterable[Book]]         = books.toList
}
