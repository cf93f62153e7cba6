/*
 * Gson type token describing a JSON array of BookPicture elements.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class BookPicturesListType : TypeToken<ArrayList<BookPicture>>() {
}
