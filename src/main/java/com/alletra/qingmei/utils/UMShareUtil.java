package com.alletra.qingmei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Share board: offers the share platforms for a web link (url, title, description) and hands the
 * picked one's share to UMeng.
 */
public class UMShareUtil {

    /**
     * isAll offers WeChat and QQ; otherwise WeChat only (group-buy invites).
     */
    public UMShareUtil(final Activity activity, final String url, final String title, final String desc, boolean isAll) {
        String[] names = isAll ? new String[]{"微信", "QQ"} : new String[]{"微信"};
        final SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ};
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);
                        web.setDescription(desc);
                        new ShareAction(activity).setPlatform(platforms[which]).withMedia(web).share();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
