/*
 * Stand-in for the HiCar SDK (Huawei HiCar, not served by a registry; the car head unit that shows the cards is a
 * device and is not rebuilt). Called members only, written from the app's callers.
 */
package com.huawei.hicarsdk.a;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.huawei.hicarsdk.c.a_2;
import java.util.ArrayList;
import java.util.Arrays;

/** The content of one card: what is set is kept in a bundle that the head unit would draw. */
public class c_2 {
    final Bundle card = new Bundle();

    c_2(int cardType, int priority) {
        card.putInt("cardType", cardType);
        card.putInt("priority", priority);
    }

    public c_2 a(int iconResId, String appName) {
        card.putInt("appIcon", iconResId);
        card.putString("appName", appName);
        return this;
    }

    public c_2 a(Bundle... buttons) {
        card.putParcelableArrayList("buttons", new ArrayList<>(Arrays.asList(buttons)));
        return this;
    }

    public c_2 a(String title) {
        card.putString("title", title);
        return this;
    }

    public c_2 b(String subtitle) {
        card.putString("subtitle", subtitle);
        return this;
    }

    public c_2 c(String text) {
        card.putString("text", text);
        return this;
    }

    public c_2 a(PendingIntent tapAction) {
        card.putParcelable("tapAction", tapAction);
        return this;
    }

    public c_2 a(Bitmap background, a_2.a_3 blend) {
        card.putParcelable("background", background);
        card.putString("backgroundBlend", blend.name());
        return this;
    }

    public c_2 a(Bitmap image, a_2.c_2 shape) {
        card.putParcelable("image", image);
        card.putString("imageShape", shape.name());
        return this;
    }
}
