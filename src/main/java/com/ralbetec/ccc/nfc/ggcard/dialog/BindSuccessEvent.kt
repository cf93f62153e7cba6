/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.ralbetec.ccc.nfc.ggcard.dialog

class BindSuccessEvent
