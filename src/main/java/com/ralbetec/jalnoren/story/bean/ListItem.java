package com.ralbetec.jalnoren.story.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An entry of a column's mixed album and audio list; the list is ordered by position.
 */
public interface ListItem extends MultiItemEntity {

    int getPosition();
}
