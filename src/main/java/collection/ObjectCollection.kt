/*
 * Open abstract base for collections of Any; it declares no members itself.
 */
package collection

open abstract class ObjectCollection : Collection<Any>
