/*
 * Keeps a dialog listener across state saves by remembering only its class name. saveState and
 * restoreState carry that name in a Bundle and leave the listener null. scanForListener then looks
 * for an object of exactly that class, first the given object and then its declared fields, and
 * reattaches it through setListener.
 */
package app.dialog;

import android.os.Bundle;

import com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment;

import java.lang.reflect.Field;

public class DialogListenerHolder {
    private BaseDialogFragment.BaseDialogListener listener;
    private String listenerClassName;

    public void scanForListener(Object object) {
        if (object == null) {
            return;
        }
        //查找是否需要查找监听器
        if (!hasPendingListener()) {
            return;
        }
        if (object instanceof BaseDialogFragment.BaseDialogListener) {
            //判断对象的类名是否相同
            if (object.getClass().getName().equals(listenerClassName)) {
                setListener((BaseDialogFragment.BaseDialogListener) object);
                return;
            }
        }
        //遍历Act的所有属性，看看有没有这种类型的
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field f : fields) {
            try {
                f.setAccessible(true);
                Object fo = f.get(object);
                if (!(fo instanceof BaseDialogFragment.BaseDialogListener)) {
                    continue;
                }
                if (fo.getClass().getName().equals(listenerClassName)) {
                    setListener((BaseDialogFragment.BaseDialogListener) f.get(object));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(BaseDialogFragment.BaseDialogListener listener) {
        this.listener = listener;
        this.listenerClassName = listener == null ? null : listener.getClass().getName();
    }

    private boolean hasPendingListener() {
        // Pending means a class name is known, for example after restoreState, while the listener
        // itself is still null.
        return listenerClassName != null && listener == null;
    }

    public BaseDialogFragment.BaseDialogListener getListener() {
        return listener;
    }

    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            listenerClassName = bundle.getString("key");
        }
    }

    public void saveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putString("key", listenerClassName);
        }
    }
}
