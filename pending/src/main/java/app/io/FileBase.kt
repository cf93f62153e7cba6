/*
 * Open class that adds nothing to FileRoot and exists only to be extended.
 */
package app.io

open class FileBase : FileRoot()
