/*
 * Wraps a list of ModuleItem entries with a plain getter and setter; the list stays null until
 * set.
 */
package com.ralbetec.jalnoren.story.beanV2;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

public class ModuleItemList extends BaseModel {


    /**
     * Package-private rather than private, so other classes in beanV2 can reach it directly.
     */
    List<ModuleItem> moduleList;

    public List<ModuleItem> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleItem> moduleList) {
        this.moduleList = moduleList;
    }
}
