/*
 * Gson type token for the ConfigItemBean array that ProblemGuideConfig.parseValue parses.
 */
package app.config5

import com.google.gson.reflect.TypeToken
import com.ralbetec.ccc.core.config.bean.ConfigItemBean

class ProblemGuideItemsToken : TypeToken<List<ConfigItemBean>>()
