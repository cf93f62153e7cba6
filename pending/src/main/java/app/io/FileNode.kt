/*
 * Open subclass of FileBase with no members, which FileUtils3 extends.
 */
package app.io

open class FileNode : FileBase()
