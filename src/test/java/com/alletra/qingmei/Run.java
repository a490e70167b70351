package com.alletra.qingmei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.net.ProjectRequest;
import com.alletra.qingmei.server.LocalServer;
import com.alletra.qingmei.user.UserManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the server replacement behind the qingmei.server setting, the paused main looper on
 * which network answers land, and the screens the app starts.
 */
public final class Run {
    public static LocalServer server;

    private Run() {
    }

    /** Starts a fresh server replacement and points the app at it. */
    public static LocalServer startServer() {
        try {
            server = LocalServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("qingmei.server", server.baseUrl());
        return server;
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** Runs the main looper (and its clock, by step ms) until cond holds; false after timeout ms. */
    public static boolean until(BooleanSupplier cond, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            sleep(20);
        }
    }

    /** Lets pending network answers arrive for about ms, running the main looper meanwhile. */
    public static void settle(long ms) {
        until(() -> false, ms);
    }

    /** Moves the main looper's clock on by ms (timers, countdowns, delayed posts). */
    public static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(App.getInstance(), cls));
    }

    /** Starts a screen as a device does: its first frame comes before any server answer is handled. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = queue.postSyncBarrier();
        T a;
        try {
            a = Robolectric.buildActivity(cls, intent).setup().get();
        } finally {
            queue.removeSyncBarrier(barrier);
        }
        settle(300);
        return a;
    }

    /** Starts the screen that from started last, as Android would; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // A permission request also stands in the started list; it names no screen.
        while (i != null && i.getComponent() == null) i = shadowOf(from).getNextStartedActivity();
        if (i == null) i = shadowOf(App.getInstance()).getNextStartedActivity();
        if (i == null || i.getComponent() == null) return null;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return start(cls, i);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class name of the screen that from started last, without starting it. */
    public static String nextStarted(Activity from) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getShortClassName();
    }

    /** Logs in through the server's login path as the app does and keeps the token as the app keeps it. */
    public static String login(String phone, String password) {
        String json = post("login", "phone=" + enc(phone) + "&pwd=" + md5(password));
        String token = json.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        UserManager.getInstance().saveToken(token);
        OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
        // As the app does after a login: the user's data is fetched and kept.
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(post("user/info", ""), UserInfoBean.class).getData());
        return token;
    }

    public static String login() {
        return login("13800000000", "123456");
    }

    /** A plain form POST to the server replacement (setup only; screens go through the app). */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (UserManager.getInstance().isLogin()) c.setRequestProperty("auth-token", UserManager.getInstance().getToken());
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every shown text under root, one per line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The first shown view whose text is exactly text, or null. */
    public static View byText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View byText(Activity a, String text) {
        return byText(a.getWindow().getDecorView(), text);
    }

    /** Draws the screen into target/screens/name.png (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String s) {
        return com.alletra.qingmei.server.Store.md5(s);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
