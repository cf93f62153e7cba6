/*
 * Holds the AudioInfo items of a ranking response through a plain getter and setter, which store
 * and return the list reference as given.
 */
package com.ralbetec.jalnoren.story.rankings.bean;

import com.ralbetec.jalnoren.core.mvp.BaseBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

public class WeeklyRankingServerBean extends BaseBean {

    List<AudioInfo> items;

    public List<AudioInfo> getItems() {
        return items;
    }

    public void setItems(List<AudioInfo> items) {
        this.items = items;
    }
}
