// Stand-in for RxPermissions 0.x (com.github.tbruyelle:rxpermissions, not served): runtime permission requests as Observables.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Asks through a hidden fragment of the given activity or fragment, so the answer reaches
 * {@link RxPermissionsFragment#onRequestPermissionsResult} whatever the host does with its own.
 */
public class RxPermissions {
    /**
     * requestEach waits for a subscriber, then adds the hidden fragment under this tag with
     * commitNow if it is absent. Granted names are answered at once, and each name being asked
     * keeps one pending AsyncSubject, so a repeat request for it joins that answer instead of
     * asking again. The answers are concatenated in the order given.
     */
    static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment f = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (f == null) {
            f = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(f, TAG).commitNow();
        }
        return f;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(fragment().requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** One {@link Permission} per name, in order, then completes; already granted ones are not asked again. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            RxPermissionsFragment f = fragment();
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            for (String name : permissions) {
                if (isGranted(name)) {
                    results.add(Observable.just(new Permission(name, true, false)));
                    continue;
                }
                AsyncSubject<Permission> subject = f.pending.get(name);
                if (subject == null) {
                    subject = AsyncSubject.create();
                    f.pending.put(name, subject);
                    ask.add(name);
                }
                results.add(subject);
            }
            if (!ask.isEmpty()) {
                f.requestPermissions(ask.toArray(new String[0]), 42);
            }
            return Observable.concat(results);
        });
    }

    public static class RxPermissionsFragment extends Fragment {
        final Map<String, AsyncSubject<Permission>> pending = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                AsyncSubject<Permission> subject = pending.remove(permissions[i]);
                if (subject == null) continue;
                subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
