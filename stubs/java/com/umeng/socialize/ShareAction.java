// Stand-in for UMeng share (plain, a share service that is not rebuilt here): share() hands the web
// link on to the platform's own share, an ACTION_SEND chooser with the title and the link.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** No platform app is reached here: the platform's own share offers whatever apps can take the link. */
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        String description = web.getDescription() == null || web.getDescription().isEmpty() ? "" : web.getDescription() + "\n";
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, description + web.toUrl());
        activity.startActivity(Intent.createChooser(send, web.getTitle()));
    }
}
