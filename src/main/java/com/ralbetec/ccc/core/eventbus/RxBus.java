/*
 * Event bus built on a single RxJava subject. It also acts as a lifecycle observer: when a
 * lifecycle owner is destroyed, it disposes the subscriptions recorded for that owner.
 */
package com.ralbetec.ccc.core.eventbus;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger2;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.List;

public class RxBus implements LifecycleEventObserver {

    private final Subject<Object> subject;

    private HashMap<LifecycleOwner, List<Disposable>> disposablesByOwner = new HashMap<>();

    private RxBus() {
        // toSerialized wraps the subject so that emissions from several threads reach subscribers
        // one at a time, as the Rx contract requires.
        subject = PublishSubject.create().toSerialized();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY releases subscriptions; an owner with no recorded list returns after
        // logging.
        if (event == Lifecycle.Event.ON_DESTROY) {
            List<Disposable> disposables = disposablesByOwner.get(source);
            Logger2.tag("RxBus").info("Release observer...");
            if (disposables == null) {
                return;
            }
            for (Disposable disposable : disposables) {
                disposable.dispose();
            }
            // Clearing the list and removing the owner's entry keeps the map from holding a
            // reference to a destroyed owner.
            disposables.clear();
            disposablesByOwner.remove(source);
        }
    }
}
