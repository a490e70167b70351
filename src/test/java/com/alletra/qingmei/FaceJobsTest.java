/*
 * Tests the face features against the test server Run starts before each test and stops after it,
 * with NATIVE graphics so drawn views hold real pixels. The selfie tests drive CameraActivity: a
 * JPEG built from a Bitmap goes to the activity's camera callback. The tests then wait for dot
 * views, the stored face row, the ratio texts caught by a TextWatcher and the info dialog. One
 * test works out both ratio texts again from the stored landmarks and checks a drawn pixel.
 * FaceDiscernActivity is fed photo paths as TakePhotoActivity results, and FaceImgActivity is only
 * opened.
 */
package com.alletra.qingmei;

import static com.alletra.qingmei.Run.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alletra.qingmei.activity.FaceDiscernActivity;
import com.alletra.qingmei.activity.FaceImgActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.TakePhotoActivity;
import com.alletra.qingmei.camera.CameraActivity;
import com.alletra.qingmei.views.DotView;
import com.alletra.qingmei.views.dialog.FaceInfoDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Area M: face analysis (M1 selfie analysis, M2 Face++ detection, M3 FaceImgActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceJobsTest {

    /**
     * Only the server starts here; tests that need a user call Run.login themselves, one of them
     * after first checking the logged-out path.
     */
    @Before
    public void setUp() {
        Run.startServer();
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void m1_selfieFromHomeTabIsAnalysed() {
        MainActivity main = Run.start(MainActivity.class);
        Run.advance(100);
        Run.login();
        ((RadioButton) main.findViewById(R.id.rb_2)).performClick();
        Run.settle(200);
        // lin_face on the home tab asks for permissions; grant answers yes, and the screen then
        // opens CameraActivity.
        main.findViewById(R.id.lin_face).performClick();
        grant(main, true);
        CameraActivity camera = (CameraActivity) Run.follow(main);

        // watch is attached before the shot, so every ratio text the analysis shows is caught.
        Map<String, String> shown = watch(camera);
        shoot(camera, picture(300, 400));
        ViewGroup bg = camera.findViewById(R.id.rel_bg);
        // The analysis has run once rel_bg holds 13 DotView children; the server then has a face
        // row whose size matches the 300 by 400 picture.
        assertTrue(Run.until(() -> dots(bg) == 13, 10000));
        JsonObject face = Run.server.db.t("faces").get(0);
        assertEquals(300, face.get("width").getAsInt());
        assertEquals(400, face.get("height").getAsInt());
        assertTrue(Run.until(() -> ShadowDialog.getLatestDialog() instanceof FaceInfoDialog, 15000));
        // The upper share of 30.8% follows from the ratio 1:1.08:1.17: the first part is 1 of 1 +
        // 1.08 + 1.17 = 3.25, and 1 / 3.25 = 0.3077, shown as 30.8.
        assertTrue(shown.toString(), shown.get("三庭比例").startsWith("1:1.08:1.17\n上庭占30.8%，偏短"));
        assertTrue(shown.toString(), shown.get("五眼比例").startsWith("1:1.2:1.4:1.2:1\n"));
        // The dialog's summary repeats both ratio lines and adds the face shape 鹅蛋脸, a face age
        // and a score.
        String info = Run.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(info, info.contains("鹅蛋脸") && info.contains("颜龄：") && info.contains("完美度：")
                && info.contains("三庭比例1:1.08:1.17，五眼比例1:1.2:1.4:1.2:1。"));
    }

    /** The ratios shown are those the landmarks give; the brow dots sit midway, as the app works them out. */
    @Test
    public void m1_ratiosComeFromTheLandmarks() {
        Run.login();
        // Permissions are granted up front and CameraActivity is started directly, without the
        // home tab.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity camera = Run.start(CameraActivity.class);
        Map<String, String> shown = watch(camera);
        shoot(camera, picture(360, 480));
        ViewGroup bg = camera.findViewById(R.id.rel_bg);
        assertTrue(Run.until(() -> dots(bg) == 13, 10000));
        JsonObject f = Run.server.db.t("faces").get(0);
        JsonObject box = f.getAsJsonObject("face_rectangle");
        // The brow line is the mean y of four eyebrow points, two per brow.
        double brow = (y(f, "left_eyebrow", "left_eyebrow_15") + y(f, "left_eyebrow", "left_eyebrow_47")
                + y(f, "right_eyebrow", "right_eyebrow_15") + y(f, "right_eyebrow", "right_eyebrow_47")) / 4.0;
        double nose = y(f, "nose", "nose_midline_56");
        // Three vertical parts: box top to brow line, brow line to the nose midline point, and
        // nose to box bottom.
        double[] parts = {brow - box.get("top").getAsInt(), nose - brow, box.get("top").getAsInt() + box.get("height").getAsInt() - nose};
        // Five horizontal parts: face edge to left eye, left eye width, gap between the eyes,
        // right eye width, and right eye to face edge.
        double[] eyes = {x(f, "left_eye", "left_eye_0") - x(f, "face", "face_contour_left_15"),
                x(f, "left_eye", "left_eye_31") - x(f, "left_eye", "left_eye_0"),
                x(f, "right_eye", "right_eye_0") - x(f, "left_eye", "left_eye_31"),
                x(f, "right_eye", "right_eye_31") - x(f, "right_eye", "right_eye_0"),
                x(f, "face", "face_contour_right_15") - x(f, "right_eye", "right_eye_31")};
        // At most two decimals for ratios and one for percentages, as the app shows them; 1.0800
        // prints as 1.08 and 30.77 as 30.8.
        DecimalFormat two = new DecimalFormat("0.##"), one = new DecimalFormat("0.#");
        // The three-part ratio divides by the upper part and the share lines by this sum. The eye
        // ratio below divides by the left face part, while its three description lines divide by
        // the left eye width.
        double sum = parts[0] + parts[1] + parts[2];
        assertTrue(Run.until(() -> shown.size() == 2, 15000));
        assertEquals("1:" + two.format(parts[1] / parts[0]) + ":" + two.format(parts[2] / parts[0]) + "\n"
                + "上庭占" + one.format(100 * parts[0] / sum) + "%，偏短\n"
                + "中庭占" + one.format(100 * parts[1] / sum) + "%，标准\n"
                + "下庭占" + one.format(100 * parts[2] / sum) + "%，偏长\n", shown.get("三庭比例"));
        // Of each eye's text the app shows what follows "结果：".
        assertEquals("1:" + two.format(eyes[1] / eyes[0]) + ":" + two.format(eyes[2] / eyes[0]) + ":" + two.format(eyes[3] / eyes[0])
                + ":" + two.format(eyes[4] / eyes[0]) + "\n"
                + "左侧脸宽为" + two.format(eyes[0] / eyes[1]) + "眼宽，偏窄\n"
                + "两眼间距为" + two.format(eyes[2] / eyes[1]) + "眼宽，偏宽\n"
                + "右侧脸宽为" + two.format(eyes[4] / eyes[1]) + "眼宽，偏窄\n", shown.get("五眼比例"));

        // All of rel_bg is drawn into a bitmap the size of the view, and the landmark coordinates
        // index it as they are.
        Bitmap drawn = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        bg.draw(new Canvas(drawn));
        // Midpoint of the left brow: x halfway between points 0 and 32, y halfway between points
        // 15 and 47, each by integer division.
        int browX = (x(f, "left_eyebrow", "left_eyebrow_0") + x(f, "left_eyebrow", "left_eyebrow_32")) / 2;
        int browY = (y(f, "left_eyebrow", "left_eyebrow_15") + y(f, "left_eyebrow", "left_eyebrow_47")) / 2;
        // The pixel there must equal the opaque dot colour, so a brow dot was drawn at that
        // midpoint.
        assertEquals(0xFF2EC4C4, drawn.getPixel(browX, browY));
    }

    @Test
    public void m1_faceAnalysisNeedsLoginAndCameraPermission() {
        MainActivity main = Run.start(MainActivity.class);
        Run.advance(100);
        ((RadioButton) main.findViewById(R.id.rb_2)).performClick();
        Run.settle(200);
        // Logged out, lin_face opens LoginActivity instead of asking for permissions.
        main.findViewById(R.id.lin_face).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Run.login();
        main.findViewById(R.id.lin_face).performClick();
        // On a denial the screen shows the alert asking to grant and starts nothing.
        grant(main, false);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缺少相关权限请点击【去授权】打开相应权限！", shadowOf(alert).getMessage().toString());
        assertEquals(null, Run.nextStarted(main));
    }

    @Test
    public void m2_faceppFindsTheFacesOfAPhoto() throws IOException {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaceDiscernActivity discern = Run.start(FaceDiscernActivity.class);
        assertTrue(Run.texts(discern).contains("拍摄或选择一张照片"));
        // On start FaceDiscernActivity opens TakePhotoActivity for a result; that intent is
        // answered twice below.
        ShadowActivity.IntentForResult take = shadowOf(discern).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), take.intent.getComponent().getClassName());

        // The photo comes back as code 200 with a path extra; the 300 by 400 picture gives one
        // face card, 面部1, with sex, age and score.
        shadowOf(discern).receiveResult(take.intent, 200, new Intent().putExtra("path", file(picture(300, 400))));
        assertTrue(Run.until(() -> Run.shown(discern, "面部1"), 10000));
        String card = Run.texts(discern);
        assertTrue(card, card.contains("性别：女") && card.contains("年龄：") && card.contains("颜值："));

        // A picture too small for a face: Face++ finds none.
        shadowOf(discern).receiveResult(take.intent, 200, new Intent().putExtra("path", file(picture(40, 40))));
        // No face gives a toast and brings back the prompt to take or pick a photo.
        assertTrue(Run.until(() -> "未检测到面部信息".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(Run.shown(discern, "拍摄或选择一张照片"));
    }

    @Test
    public void m3_faceImgActivityOpens() {
        FaceImgActivity a = Run.start(FaceImgActivity.class);
        // Only checks that the layout's surface is a SurfaceView.
        assertTrue(a.findViewById(R.id.surface) instanceof SurfaceView);
    }

    /** Presses the shutter; the front camera hands over the picture it took. */
    private static void shoot(CameraActivity camera, byte[] jpeg) {
        // The shutter makes the activity ask its Camera for a picture. The callback it passed is
        // read from that Camera by reflection and called with the given bytes, as the device
        // would.
        camera.findViewById(R.id.take_photo_button).performClick();
        Camera device = ReflectionHelpers.getField(camera, "mCamera");
        Camera.PictureCallback callback = ReflectionHelpers.getField(device, "mJpegCallback");
        callback.onPictureTaken(jpeg, device);
    }

    /** Keeps the ratio texts shown under each title as the analysis plays out. */
    private static Map<String, String> watch(CameraActivity camera) {
        // A LinkedHashMap keyed by the title on screen; a later change under the same title
        // replaces the earlier text, so each title keeps its last full text.
        Map<String, String> shown = new LinkedHashMap<>();
        ((TextView) camera.findViewById(R.id.tv_face_result4)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Fires on result4, the last of the four result lines, and joins all four with
                // newlines plus a trailing one, the format the tests compare against.
                shown.put(text(camera, R.id.tv_face_title), text(camera, R.id.tv_face_result1) + "\n" + text(camera, R.id.tv_face_result2)
                        + "\n" + text(camera, R.id.tv_face_result3) + "\n" + s + "\n");
            }
        });
        return shown;
    }

    private static int dots(ViewGroup g) {
        // Counts direct children only, and only those that are DotView.
        int n = 0;
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof DotView) n++;
        return n;
    }

    /**
     * Reads landmark, then part, then point, then x from the stored face row; y below reads the y
     * field the same way.
     */
    private static int x(JsonObject f, String part, String point) {
        return f.getAsJsonObject("landmark").getAsJsonObject(part).getAsJsonObject(point).get("x").getAsInt();
    }

    private static int y(JsonObject f, String part, String point) {
        return f.getAsJsonObject("landmark").getAsJsonObject(part).getAsJsonObject(point).get("y").getAsInt();
    }

    /** Answers the permission request the screen made, as a person tapping allow or deny would. */
    private static void grant(Activity a, boolean allow) {
        // Uses the screen's last permission request, so the screen must have asked before this
        // call.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // On allow, the app's permissions are granted too, so later checks by the screen pass.
        if (allow) shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One result per requested permission, all with the same verdict, delivered to the
        // screen's own callback as the system would.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Settling lets the screen react, such as starting CameraActivity or showing the alert.
        Run.settle(100);
    }

    /** A face as a front camera turned by 90° delivers it. */
    private static byte[] picture(int w, int h) {
        // An oval from 20% to 80% of the width and 10% to 90% of the height on a flat background,
        // compressed as JPEG at quality 90. For 300 by 400 that is x 60 to 240 and y 40 to 360.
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

    private static String file(byte[] jpeg) throws IOException {
        // A temp file in the app's cache dir holds the bytes; its path is what the photo result
        // carries.
        File f = File.createTempFile("photo", ".jpg", App.getInstance().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(jpeg);
        }
        return f.getPath();
    }
}
