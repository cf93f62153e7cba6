/*
 * Gson type token for the ConfigItemBean array read by DeviceManageFloatConfig.
 */
package app.config5

import com.google.gson.reflect.TypeToken
import com.ralbetec.ccc.core.config.bean.ConfigItemBean

class DeviceManageFloatConfigTypeToken : TypeToken<List<ConfigItemBean>>()
