/*
 * Gson type token for the ConfigItemBean array read by SelsariaActConfig.
 */
package app.config5

import com.google.gson.reflect.TypeToken
import com.ralbetec.ccc.core.config.bean.ConfigItemBean

class SelsariaActConfigTypeToken : TypeToken<List<ConfigItemBean>>()
