/*
 * Gson type token for the ConfigItemBean array read by CustomerServiceConfig2.
 */
package app.config5

import com.google.gson.reflect.TypeToken
import com.ralbetec.ccc.core.config.bean.ConfigItemBean

class CustomerServiceConfigTypeToken : TypeToken<List<ConfigItemBean>>()
