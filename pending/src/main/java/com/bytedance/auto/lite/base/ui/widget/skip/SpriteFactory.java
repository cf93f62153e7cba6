/*
 * Maps a Style value to a new Sprite: WAVE gives a Wave and CIRCLE gives a Circle.
 */
package com.bytedance.auto.lite.base.ui.widget.skip;

import com.bytedance.auto.lite.base.ui.widget.skip.sprite.Sprite;
import com.bytedance.auto.lite.base.ui.widget.skip.style.Circle;
import com.bytedance.auto.lite.base.ui.widget.skip.style.Wave;

public class SpriteFactory {

    public static Sprite create(Style style) {
        Sprite sprite = null;
        switch (style) {
            case WAVE:
                sprite = new Wave();
                break;
            case CIRCLE:
                sprite = new Circle();
                break;
            // Any other value leaves sprite null, so the caller gets null. A null style throws
            // NullPointerException at the switch.
            default:
                break;
        }
        return sprite;
    }
}
