/*
 * Sprite styles used by SpriteFactory, each holding an integer code.
 */
package com.bytedance.auto.lite.base.ui.widget.skip;

public enum Style {
    WAVE(0), CIRCLE(1);

    private int value = 0;

    Style(int i) {
        this.value = i;
    }
}
