/*
 * Stand-in for the HiCar SDK (Huawei HiCar, not served by a registry; the car head unit that shows the cards is a
 * device and is not rebuilt). Called members only, written from the app's callers.
 */
package com.huawei.hicarsdk.controller;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The service a HiCar head unit binds to drive the app's cards. The head unit calls the callbacks below; with no
 * head unit on this machine nothing binds, so onBind hands out no binder.
 */
public abstract class AbstractCarOperationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A card was removed on the head unit. */
    public abstract void a(int cardId);

    /** HiCar started. */
    public abstract void a(Bundle bundle);

    /** HiCar stopped. */
    public abstract void b(Bundle bundle);

    /** A button on a card was pressed; the bundle is the one the button was built with. */
    public abstract void c(Bundle bundle);

    /** Whether the app handles its card itself. */
    public abstract boolean b();
}
