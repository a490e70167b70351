/*
 * Wraps AndPermission runtime requests behind a two-callback listener, with one overload for
 * permission groups and one for single permission strings. Both report success straight away if
 * the permissions are already held or the API level is 22 or lower.
 */
package com.alletra.qingmei.camera;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

public class PermissionUtils {



    /**
     * Exactly one of these is called per request: onSuccess when the permissions are held or
     * granted, onFailed when the request is denied.
     */
    public interface PermissionListener {
        /**
         * 权限申请成功执行的操作
         *
         * @param context
         */
        void onSuccess(Context context);

        /**
         * 权限申请失败执行的操作
         *
         * @param context
         */
        void onFailed(Context context);
    }

    /**
     * 判断权限
     *
     * @param ps 需要的权限
     */
    public static void applicationPermissions(final Context context, final PermissionListener permissionListener, final String[]... ps) {
        // Permission groups are requested only above API 22; on older versions success is reported
        // without asking.
        if (android.os.Build.VERSION.SDK_INT > 22) {
            // Permissions already held skip the request and report success at once.
            if (!AndPermission.hasPermissions(context, ps)) {
                // The rationale callback continues the request straight away, so no explanation is
                // shown before the system prompt.
                AndPermission.with(context).runtime().permission(ps).rationale((context1, data, executor) -> {
                    executor.execute();

                }).onGranted(permissions -> permissionListener.onSuccess(context)).onDenied(permissions -> permissionListener.onFailed(context)).start();
            } else {
                permissionListener.onSuccess(context);
            }
        } else {
            permissionListener.onSuccess(context);
        }
    }

    /**
     * 判断权限
     *
     * @param ps 需要的权限
     */
    public static void applicationPermissions(final Context context, final PermissionListener permissionListener, final String... ps) {
        // Same flow as the group overload, but for individual permission strings.
        if (android.os.Build.VERSION.SDK_INT > 22) {
            if (!AndPermission.hasPermissions(context, ps)) {
                AndPermission.with(context).runtime().permission(ps).rationale((context1, data, executor) -> {
                    executor.execute();

                }).onGranted(permissions -> permissionListener.onSuccess(context)).onDenied(permissions -> permissionListener.onFailed(context)).start();
            } else {
                permissionListener.onSuccess(context);
            }
        } else {
            permissionListener.onSuccess(context);
        }
    }

}
