package app.doll

/** Posted on the event bus when an NFC doll dialog step ends; the home page then retries its popups. */
open class DollEvent
