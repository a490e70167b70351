/*
 * Runs once per process in onCreate. It stores the singleton, hands OkGo an OkHttp client whose
 * interceptor can redirect requests, adds ProjectRequest's headers as OkGo's common headers, and
 * initialises UpdateAppUtils. Lifecycle callbacks then add each activity on creation and remove it
 * on destruction. exit() finishes whichever activities that list holds when it is called.
 */
package com.alletra.qingmei;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alletra.qingmei.net.ProjectRequest;
import com.lzy.okgo.OkGo;

import update.UpdateAppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application: gives OkGo its client and the auth-token header, and keeps the open activities
 * so exit() can close them all.
 */
public class App extends Application {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the Application has been
     * created.
     */
    private static App instance;
    /**
     * Only the lifecycle callbacks registered in onCreate change this list: they append on
     * creation and remove on destruction, so it stays in creation order.
     */
    private List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that everything run later in onCreate can already reach getInstance.
        instance = this;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // qingmei.server (e.g. http://127.0.0.1:PORT/) sends every request there, path and query kept.
                HttpUrl server = HttpUrl.parse(System.getProperty("qingmei.server", ""));
                // When the property does not parse as a URL, no override applies and the request
                // goes out unchanged.
                if (server == null) return chain.proceed(request);
                HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
        // Set here so that every later OkGo request passes through the interceptor above.
        OkGo.getInstance().setOkHttpClient(builder.build());
        // The header map is taken once here, at startup, and is then sent with later OkGo
        // requests.
        OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
        UpdateAppUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    /**
     * Closes every open activity.
     */
    public void exit() {
        // Loops over a copy so that removals made by onActivityDestroyed cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
