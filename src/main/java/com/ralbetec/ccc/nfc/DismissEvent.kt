/*
 * An event type with no members, so only its type carries meaning.
 */
package com.ralbetec.ccc.nfc

class DismissEvent
