/*
 * Abstract Application base type with no members of its own.
 */
package com.ralbetec.ccc.mall

import android.app.Application

abstract class MallApp : Application()
