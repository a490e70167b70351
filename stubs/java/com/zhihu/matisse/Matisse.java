// Stand-in for Matisse (working): picks through its own screen over the platform's picker
// (ACTION_GET_CONTENT) and reads the chosen Uris as file paths (a content Uri without a file is
// copied to the cache).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class Matisse {
    static Context sContext;
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        sContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(java.util.Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(PickActivity.EXTRA_PATHS);
    }

    static String toPath(Uri uri) {
        if (!"content".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = sContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).exists()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        // Unlike Matisse, whose paths name the media files, a path from here may name a
        // time-stamped cache copy, with any character but letters, digits, '_', '.' and '-' turned
        // into '_'.
        String name = uri.getLastPathSegment() == null ? "pick" : uri.getLastPathSegment().replaceAll("[^\\w.-]", "_");
        File file = new File(sContext.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = sContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
