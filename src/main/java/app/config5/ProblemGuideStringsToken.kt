/*
 * Gson type token for the string array that ProblemGuideConfig.onLoaded decodes.
 */
package app.config5

import com.google.gson.reflect.TypeToken

class ProblemGuideStringsToken : TypeToken<List<String>>()
