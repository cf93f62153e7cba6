package com.ralbetec.ccc.nfc

class NfcEmptyHolder
