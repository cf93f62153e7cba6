/*
 * Gson type token for the raw array that DeviceRecommendConfig.parseValue parses.
 */
package app.config5

import com.google.gson.reflect.TypeToken
import com.ralbetec.ccc.core.config.bean.ConfigItemBean

class DeviceRecommendWriteToken : TypeToken<List<ConfigItemBean>>()
