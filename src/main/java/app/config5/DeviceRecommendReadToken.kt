/*
 * Gson type token for the ConfigItemBean list that DeviceRecommendConfig.onLoaded decodes.
 */
package app.config5

import com.google.gson.reflect.TypeToken
import com.ralbetec.ccc.core.config.bean.ConfigItemBean

class DeviceRecommendReadToken : TypeToken<List<ConfigItemBean>>()
