/*
 * Wraps a list of scenes; the presenter adds a scene row only when this list is non-empty.
 */
package com.ralbetec.jalnoren.story.recommend.bean;

import com.ralbetec.jalnoren.story.bean.SceneInfo;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

import java.util.List;

public class SceneInfos extends BaseBean {
    private List<SceneInfo> items;

    public List<SceneInfo> getItems() {
        return items;
    }

    public void setItems(List<SceneInfo> items) {
        this.items = items;
    }
}
