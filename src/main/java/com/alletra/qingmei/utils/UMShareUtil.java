package com.alletra.qingmei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Share board: offers the share platforms for a web link (url, title, description). The UMeng
 * share service is not rebuilt here, so picking a platform sends nothing.
 */
public class UMShareUtil {

    /**
     * isAll offers WeChat and QQ; otherwise WeChat only (group-buy invites).
     */
    public UMShareUtil(Activity activity, String url, String title, String desc, boolean isAll) {
        String[] names = isAll ? new String[]{"微信", "QQ"} : new String[]{"微信"};
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
