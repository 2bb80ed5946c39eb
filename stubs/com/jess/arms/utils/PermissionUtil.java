// Stand-in for MVPArms (me.jessyan:arms, not served): runtime permission requests over RxPermissions.
package com.jess.arms.utils;

import android.Manifest;

import androidx.annotation.NonNull;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PermissionUtil {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        /** Denied; the system may ask again. */
        void onRequestPermissionFailure(List<String> permissions);

        /** Denied with "don't ask again". */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    private PermissionUtil() {
    }

    public static void requestPermission(RequestPermission requestPermission, RxPermissions rxPermissions,
                                         RxErrorHandler errorHandler, String... permissions) {
        // MVPArms returns at once when no permissions are given and asks only for those not yet
        // granted, calling success directly when none are left; this stub always requests every
        // one.
        rxPermissions.requestEach(permissions)
                .buffer(permissions.length)
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onNext(@NonNull List<Permission> results) {
                        List<String> failure = new ArrayList<>();
                        List<String> askNeverAgain = new ArrayList<>();
                        for (Permission p : results) {
                            if (!p.granted) (p.shouldShowRequestPermissionRationale ? failure : askNeverAgain).add(p.name);
                        }
                        if (!failure.isEmpty()) requestPermission.onRequestPermissionFailure(failure);
                        if (!askNeverAgain.isEmpty()) requestPermission.onRequestPermissionFailureWithAskNeverAgain(askNeverAgain);
                        if (failure.isEmpty() && askNeverAgain.isEmpty()) requestPermission.onRequestPermissionSuccess();
                    }
                });
    }

    public static void location(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        requestPermission(requestPermission, rxPermissions, errorHandler, FINE, COARSE);
    }

    public static void locationAndStorage(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        requestPermission(requestPermission, rxPermissions, errorHandler, FINE, COARSE, STORAGE);
    }

    public static void externalStorage(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        requestPermission(requestPermission, rxPermissions, errorHandler, STORAGE);
    }

    public static void launchCamera(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        requestPermission(requestPermission, rxPermissions, errorHandler, STORAGE, Manifest.permission.CAMERA);
    }
}
