/*
 * Keep-annotated response bean that carries an untyped config payload, which setConfigData stores
 * and getConfigData returns as the same reference, next to a version-data field.
 */
package com.ralbetec.ccc.core.config.bean;

import androidx.annotation.Keep;

import version.VersionData;

@Keep
public class ConfigResp {
    private Object configData;
    private VersionData verData;

    public Object getConfigData() {
        return this.configData;
    }

    public VersionData getVerData() {
        return null;
    }

    public void setConfigData(Object obj) {
        this.configData = obj;
    }

    public void setVerData(VersionData verData) {
    }
}
