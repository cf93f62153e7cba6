/*
 * Wraps the list of scene entries. The list is stored and returned as given, so it is null until
 * set and callers share the same list instance.
 */
package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

public class SceneInfos extends BaseModel{


    private List<SceneInfo> items;


    public List<SceneInfo> getItems() {
        return items;
    }

    public void setItems(List<SceneInfo> items) {
        this.items = items;
    }
}
