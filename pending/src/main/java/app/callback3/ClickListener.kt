/*
 * Declares no members of its own; it only extends ClickCallback under this name.
 */
package app.callback3

interface ClickListener : ClickCallback
