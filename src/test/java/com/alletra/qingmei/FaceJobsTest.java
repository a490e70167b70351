package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.camera.CameraActivity;
import com.alletra.qingmei.views.DotView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Area M: face analysis (M1 camera analysis, M2 Face++ detection, M3 FaceImgActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceJobsTest {

    @Before
    public void setUp() {
        Run.startServer();
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void m1_selfieFromHomeIsAnalysed() {
        MainActivity main = Run.start(MainActivity.class);
        Run.advance(100);
        Run.login();
        ((RadioButton) main.findViewById(R.id.rb_2)).performClick();
        Run.settle(300);
        main.findViewById(R.id.lin_face).performClick();
        grant(main);
        Activity camera = Run.follow(main);
        assertTrue(camera instanceof CameraActivity);

        camera.findViewById(R.id.take_photo_button).performClick();
        Camera device = ReflectionHelpers.getField(camera, "mCamera");
        Camera.PictureCallback jpeg = ReflectionHelpers.getField(device, "mJpegCallback");
        jpeg.onPictureTaken(picture(300, 400), device);
        ViewGroup dots = camera.findViewById(R.id.rel_bg);
        assertTrue(Run.until(() -> countDots(dots) > 0, 5000));
        assertEquals(13, countDots(dots));
        Run.advance(4500);
        System.out.println(Run.texts(camera));
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++) {
            Run.advance(1000);
            Run.settle(50);
        }
        Dialog info = ShadowDialog.getLatestDialog();
        assertNotNull(info);
        System.out.println(Run.texts(info.getWindow().getDecorView()));
    }

    private static int countDots(ViewGroup g) {
        int n = 0;
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof DotView) n++;
        return n;
    }

    /** Grants what the screen asked for, as a person tapping "allow" would. */
    private static void grant(Activity a) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Run.settle(100);
    }

    /** A face drawn as a front camera turned by 90° delivers it: upside down. */
    private static byte[] picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(200, 220, 240));
        Paint p = new Paint();
        p.setColor(Color.rgb(240, 200, 170));
        c.drawOval(.2f * w, .1f * h, .8f * w, .9f * h, p);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
