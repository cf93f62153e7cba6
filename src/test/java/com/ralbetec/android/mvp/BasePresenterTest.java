/*
 * Checks that a BasePresenter observing a lifecycle drops its attached view when the lifecycle
 * reaches ON_DESTROY.
 */
package com.ralbetec.android.mvp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ralbetec.jalnoren.core.mvp.MvpView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    @Test
    public void theViewIsReleasedWhenThePageIsDestroyed() {
        // A dynamic proxy of MvpView whose every method returns null stands in for a real view.
        MvpView view = (MvpView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MvpView.class}, (proxy, method, args) -> null);
        // A one-element array lets the owner lambda return the registry that is created from that
        // same owner on the next lines.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        // createUnsafe skips the main-thread check of the usual constructor.
        registry[0] = LifecycleRegistry.createUnsafe(owner);
        BasePresenter<MvpView> presenter = new BasePresenter<>();
        registry[0].addObserver(presenter);
        presenter.attachView(view);
        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertSame(view, presenter.getView());

        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertNull(presenter.getView());
    }
}
