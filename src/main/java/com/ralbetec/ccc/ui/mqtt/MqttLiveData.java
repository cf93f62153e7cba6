/*
 * MutableLiveData whose value type is an MqttResult carrying Y data.
 */
package com.ralbetec.ccc.ui.mqtt;

import androidx.lifecycle.MutableLiveData;

import mqttresult.MqttResult;

public class MqttLiveData<Y, T extends MqttResult<Y>> extends MutableLiveData<T> {
}
