package com.alletra.qingmei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import com.alletra.qingmei.App;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class BitmapUtil {

    /**
     * Blurs by shrinking to an eighth and scaling back up with filtering.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) return null;
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /**
     * Downloads an image through the app's OkHttp client; null on failure. Not on the main thread.
     */
    public static Bitmap getBitMBitmap(String url) {
        try {
            Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            InputStream in = response.body().byteStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            response.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes a large picture at a reduced size (longest side about 1280 px).
     */
    public static Bitmap compressImageFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= 1280) sampleSize *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The rotation the picture's EXIF data asks for, in degrees.
     */
    public static int readPicDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        if (angle == 0 || bitmap == null) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The first frame of a local video, or null.
     */
    public static Bitmap getVideoImg(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap bitmap = retriever.getFrameAtTime();
            retriever.release();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            try { retriever.release(); } catch (Exception ignored) { }
            return null;
        }
    }

    /**
     * Saves the bitmap as a JPEG in the cache folder.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        return save(new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg"), bitmap);
    }

    /**
     * Saves the bitmap as name.jpg in the cache folder; null on failure.
     */
    public static File saveFile(Bitmap bitmap, String name) {
        return save(new File(App.getInstance().getCacheDir(), name + ".jpg"), bitmap);
    }

    private static File save(File file, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
