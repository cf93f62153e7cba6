/*
 * Gson type token describing a JSON array of ConfigItemBean for AppGlobalConfig.
 */
package app.config5

import com.google.gson.reflect.TypeToken
import com.ralbetec.ccc.core.config.bean.ConfigItemBean

class AppGlobalConfigTypeToken : TypeToken<List<ConfigItemBean>>()
