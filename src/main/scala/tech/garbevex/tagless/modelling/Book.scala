/*
 * Book values with an optional id; lookups by BookId skip books whose id is None.
 */
package tech.garbevex.tagless.modelling

case class BookId(id: String)

case class Book(id: Option[BookId], title: String, author: String)
