/*
 * Gson type token describing a JSON array of BookRoleTimeLine elements.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class BookRoleTimeLinesListType : TypeToken<ArrayList<BookRoleTimeLine>>() {
}
