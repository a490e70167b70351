package com.alletra.qingmei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alletra.qingmei.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Saves the bitmap as a JPEG in the app's folder dir; returns its path, or null.
     */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(App.getInstance().getExternalFilesDir(null), dir);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A file: uri as is; any other uri is copied into the cache folder.
     */
    public static File uriToFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        String name = uri.getLastPathSegment();
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + (name == null ? "file" : name.replace('/', '_').replace(':', '_')));
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
