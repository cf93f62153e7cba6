package com.ralbetec.android.engine.bean;

import java.io.Serializable;
import java.util.Map;

/** The data of a page-engine item that is a set of named fields. */
public class FieldDataBean implements Serializable {
    private Map<String, String> fields;

    public Map<String, String> getFields() {
        return fields;
    }

    public void setFields(Map<String, String> fields) {
        this.fields = fields;
    }
}
