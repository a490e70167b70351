// Stand-in for Matisse (working): one picked media item.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public String mimeType;
    public Uri uri;
    public long size;

    public Uri getContentUri() {
        return uri;
    }
}
