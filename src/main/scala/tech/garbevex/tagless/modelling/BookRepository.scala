package tech.garbevex.tagless.modelling

/**
 * The tagless-final algebra: F is the effect that each interpreter picks.
 */
trait BookRepository[F[_]] {
  def addBook(book: Book): F[Unit]
  def getBook(id: BookId): F[Option[Book]]
  def listBooks: F[Iterable[Book]]
}
