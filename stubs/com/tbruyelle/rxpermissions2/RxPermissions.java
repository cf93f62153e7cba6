// Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2, not served here): asks for runtime
// permissions on an androidx FragmentActivity and reports the answers as RxJava Observables. A
// headless fragment (tag "RxPermissions") makes the platform request and receives its result.
// Written from the app's callers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = RxPermissions.class.getSimpleName();
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** true once every permission is granted, false if any is refused. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(results -> {
            for (Permission p : results) if (!p.granted) return false;
            return true;
        }).toObservable();
    }

    /** One Permission per requested permission, asking only for those not granted yet. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            PermissionFragment fragment = fragment();
            for (String permission : permissions) {
                // Unlike RxPermissions, which reports a permission revoked by policy as refused
                // without asking for it, this stub only checks checkSelfPermission before asking.
                if (isGranted(permission)) {
                    results.add(Observable.just(new Permission(permission, true, false)));
                } else {
                    PublishSubject<Permission> subject = fragment.subjects.get(permission);
                    if (subject == null) {
                        subject = PublishSubject.create();
                        fragment.subjects.put(permission, subject);
                        ask.add(permission);
                    }
                    results.add(subject);
                }
            }
            if (!ask.isEmpty()) fragment.requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
            return Observable.concat(results);
        });
    }

    private PermissionFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof PermissionFragment) return (PermissionFragment) existing;
        PermissionFragment fragment = new PermissionFragment();
        fm.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    public static class PermissionFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                // A result with no waiting subject is skipped here and the loop goes on;
                // RxPermissions instead logs an error and stops handling the rest of the results.
                if (subject == null) continue;
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
