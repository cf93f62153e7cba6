/*
 * Declares an empty marker class with no members or behaviour.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage

class ReadPackageStub
