package dollevent

import app.doll.DollEvent

/** Posted by NfcManager when its doll dialogs are dismissed and it is no longer busy. */
class DollDismissedEvent : DollEvent()
