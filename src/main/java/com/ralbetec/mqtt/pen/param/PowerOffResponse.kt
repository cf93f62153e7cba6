/*
 * A response type with no fields, so only its type carries meaning.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
class PowerOffResponse
