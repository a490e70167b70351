package com.alletra.qingmei.utils;

import android.content.Context;
import android.net.Uri;

public class UriTool {

    /**
     * A readable file path for the uri (content is copied into the cache folder).
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        return FileUtil.uriToFile(context, uri).getAbsolutePath();
    }
}
