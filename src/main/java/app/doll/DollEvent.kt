package app.doll

/**
 * Posted on the event bus when an NFC doll dialog flow ends (bind dialog dismissed, guide dialog
 * closed), so pages waiting for the dialogs to finish can go on.
 */
class DollEvent
