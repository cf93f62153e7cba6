package com.ralbetec.ccc.nfc

internal class NfcEmptyHolder
