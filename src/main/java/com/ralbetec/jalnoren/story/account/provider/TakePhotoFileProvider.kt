/*
 * Subclasses FileProvider without changes, giving the app a separately named provider class.
 */
package com.ralbetec.jalnoren.story.account.provider

import androidx.core.content.FileProvider

class TakePhotoFileProvider : FileProvider()
