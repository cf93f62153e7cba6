/*
 * Declares an empty class, private to this file, with no members.
 */
package app.placeholder

private class EmptyMarker
