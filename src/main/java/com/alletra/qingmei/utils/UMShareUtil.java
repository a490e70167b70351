package com.alletra.qingmei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share board: offers the share platforms for a web link (url, title, description). The UMeng
 * share service is not rebuilt here, so picking a platform sends nothing.
 */
public class UMShareUtil {

    /**
     * isAll offers WeChat and QQ; otherwise WeChat only (group-buy invites).
     */
    public UMShareUtil(Activity activity, String url, String title, String desc, boolean isAll) {
        final SHARE_MEDIA[] platforms = isAll ? new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ} : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN};
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) names[i] = platforms[i] == SHARE_MEDIA.WEIXIN ? "微信" : "QQ";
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
