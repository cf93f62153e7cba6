package com.huawei.b;

import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

/**
 * Stand-in for the HiCar SDK's remote card service (Huawei HiCar, not served; the car head unit is a device
 * and is not rebuilt): the card calls the app makes on the bound HiCar service. With no HiCar host there is
 * no card to show, so each call is taken and does nothing.
 */
public interface IRemoteCardService {
    /** Announces a card of this package with its parameters. */
    void a(String packageName, Bundle params);

    /** Shows the card's view. */
    void a(int cardId, RemoteViews view, Bundle params);

    /** Removes the card. */
    void a(int cardId);

    abstract class Stub {
        private Stub() {
        }

        public static IRemoteCardService asInterface(IBinder binder) {
            return new IRemoteCardService() {
                @Override
                public void a(String packageName, Bundle params) {
                }

                @Override
                public void a(int cardId, RemoteViews view, Bundle params) {
                }

                @Override
                public void a(int cardId) {
                }
            };
        }
    }
}
