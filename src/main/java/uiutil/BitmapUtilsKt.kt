/*
 * Decodes a Base64 string into a Bitmap, returning null for null input or when BitmapFactory
 * cannot decode the bytes.
 */
package uiutil

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * 将 Base64 字符串转换为 Bitmap
 */
fun base64ToBitmap(base64String: String?): Bitmap? {
    if (base64String == null) return null
    val imageBytes = Base64.decode(base64String, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
}
