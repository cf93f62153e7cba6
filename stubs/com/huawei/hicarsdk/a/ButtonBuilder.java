/*
 * Stand-in for the HiCar SDK (Huawei HiCar, not served by a registry; the car head unit that shows the cards is a
 * device and is not rebuilt). Called members only, written from the app's callers.
 */
package com.huawei.hicarsdk.a;

import android.content.Context;
import android.os.Bundle;
import com.huawei.hicarsdk.c.a_2;

/** Builds the bundle that describes one card button. */
public class ButtonBuilder {
    private final Bundle button = new Bundle();

    public ButtonBuilder(Context context) {
    }

    public ButtonBuilder a(a_2.b_2 type) {
        button.putString("buttonType", type.name());
        return this;
    }

    public ButtonBuilder a(int iconResId) {
        button.putInt("buttonIcon", iconResId);
        return this;
    }

    /** The bundle handed back to the app when the button is pressed. */
    public ButtonBuilder a(Bundle clickParams) {
        button.putBundle("buttonClick", clickParams);
        return this;
    }

    public ButtonBuilder b(int state) {
        button.putInt("buttonState", state);
        return this;
    }

    public Bundle build() {
        return new Bundle(button);
    }
}
