package app.doll

/** Posted when an NFC doll bind dialog is closed, bound or not. */
class DollRoleEvent : DollEvent()
