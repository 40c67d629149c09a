/* Stand-in for quickpermissions' PermissionsManager aspect: requests a @WithPermissions method's missing permissions, then proceeds. */
package com.livinglifetechway.quickpermissions.aspect;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.livinglifetechway.quickpermissions.annotations.WithPermissions;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {
    public static final int PERMISSIONS_REQUEST_CODE = 1001;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager aspectOf() { return INSTANCE; }

    /** Asks for the permissions not yet granted, then runs the method without waiting for the answer. */
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        WithPermissions annotation = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(WithPermissions.class);
        if (annotation != null) {
            Activity activity = (Activity) joinPoint.getTarget();
            List<String> missing = new ArrayList<>();
            for (String permission : annotation.permissions()) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
            }
            if (!missing.isEmpty()) ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }
        // Proceeds even when permissions are still missing or end up denied, whereas
        // quickpermissions runs the method only once they are granted.
        return joinPoint.proceed();
    }
}
