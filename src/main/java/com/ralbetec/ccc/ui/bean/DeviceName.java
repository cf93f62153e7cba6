/*
 * Holds a device name with an optional alias and integer code, and gives the name back unchanged
 * from getName, getLabel and getSummary alike.
 */
package com.ralbetec.ccc.ui.bean;

import androidx.annotation.NonNull;

public class DeviceName implements NameProvider {
    private String name;
    private String alias;
    private int code;

    public DeviceName() {
    }


    /**
     * Leaves alias null and code 0; only the three-argument constructor sets them.
     */
    public DeviceName(String name) {
        super();
        this.name = name;
    }

    public DeviceName(String name, int code, String alias) {
        super();
        this.name = name;
        this.alias = alias;
        this.code = code;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @NonNull

        public String getLabel() {
            return name ;
        }

    public String getAlias() {
        return this.alias;
    }

    public int getCode() {
        return this.code;
    }

    public String getSummary() {
        return name;
    }
}
