// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): requestEach emits one Permission per name through RxJava 2. A
// permission that the platform's check already grants is emitted at once; the others are asked for with the platform's
// request from a headless fragment, and emitted with the user's answer.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    // Before Android 6.0 the library reports every permission as granted without a
                    // check; here the platform check decides on every version.
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        // The library emits the outcomes in the order of the arguments; here the
                        // permissions already held come first, and the asked ones follow in the
                        // order of the platform's answer.
                        emitter.onNext(new Permission(permission, true, false));
                    } else {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                FragmentManager fragmentManager = activity.getFragmentManager();
                RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RxPermissionsFragment();
                    fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
                }
                fragment.emitter = emitter;
                fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        });
    }

    /** Receives the platform's answer to the request and emits it. */
    public static class RxPermissionsFragment extends Fragment {

        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            ObservableEmitter<Permission> current = emitter;
            emitter = null;
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                current.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            current.onComplete();
        }
    }
}
