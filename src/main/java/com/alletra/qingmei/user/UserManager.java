/*
 * A singleton over a private "user" SharedPreferences file. The file holds the token, a first-run
 * flag, three time strings and two beans stored as Gson JSON. Writes use apply, so a read right
 * after a save sees the new value in memory while the disk write finishes later. Only the user
 * info is also cached in a field; getAccount parses its JSON again on every call.
 */
package com.alletra.qingmei.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alletra.qingmei.App;
import com.alletra.qingmei.bean.AccountInfoBean;
import com.alletra.qingmei.bean.UserInfoBean;
import com.google.gson.Gson;

/**
 * The signed-in user's session, kept in SharedPreferences so it survives a restart. The token
 * is "" when nobody is logged in.
 */
public class UserManager {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_FIRST_LOAD = "isFirstLoad";
    private static final String KEY_TIME = "signTime";
    private static final String KEY_MALL_TASK_TIME = "mallTaskTime";
    private static final String KEY_COMMUNITY_TASK_TIME = "communityTaskTime";

    /**
     * Rebuilt by getInstance whenever the App instance it was made under is no longer current.
     */
    private static UserManager instance;
    /**
     * The App at construction time; getInstance compares it with the current App to decide whether
     * this instance is stale.
     */
    private final App app = App.getInstance();
    private SharedPreferences sp;
    private Gson gson = new Gson();
    /**
     * Lazily filled by getUserInfo, set by saveUserInfo and cleared by clearLoginData.
     */
    private UserInfoBean.DataBean userInfo;

    private UserManager() {
        sp = App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both see a missing or stale instance and build two.
     */
    public static synchronized UserManager getInstance() {
        // A new App (a restart, or each test's own) reads the session afresh.
        if (instance == null || instance.app != App.getInstance()) instance = new UserManager();
        return instance;
    }

    public boolean isLogin() {
        // True for any non-empty token, so saving "" reads as logged out.
        return !getToken().isEmpty();
    }

    public void saveToken(String token) {
        sp.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getToken() {
        return sp.getString(KEY_TOKEN, "");
    }

    public void saveUserInfo(UserInfoBean.DataBean userInfo) {
        // Cached before the write, so getUserInfo returns this object straight away without
        // parsing.
        this.userInfo = userInfo;
        sp.edit().putString(KEY_USER_INFO, gson.toJson(userInfo)).apply();
    }

    public UserInfoBean.DataBean getUserInfo() {
        // With nothing stored, Gson parses null to null, so the result stays null and the read is
        // tried again on the next call.
        if (userInfo == null) userInfo = gson.fromJson(sp.getString(KEY_USER_INFO, null), UserInfoBean.DataBean.class);
        return userInfo;
    }

    public void saveAccount(AccountInfoBean.DataBean account) {
        sp.edit().putString(KEY_ACCOUNT, gson.toJson(account)).apply();
    }

    public AccountInfoBean.DataBean getAccount() {
        // Parsed on every call and never cached; it returns null when no account was saved.
        return gson.fromJson(sp.getString(KEY_ACCOUNT, null), AccountInfoBean.DataBean.class);
    }

    public void setIsFirstLoad(String isFirstLoad) {
        sp.edit().putString(KEY_FIRST_LOAD, isFirstLoad).apply();
    }

    public String getIsFirstLoad() {
        // "" when the flag was never set.
        return sp.getString(KEY_FIRST_LOAD, "");
    }

    /**
     * Sign-in time, epoch milliseconds as a string.
     */
    public void saveTime(String time) {
        // Stored as given; nothing checks that it is a number.
        sp.edit().putString(KEY_TIME, time).apply();
    }

    public String getTime() {
        return sp.getString(KEY_TIME, "");
    }

    public void saveMallTaskTime(String time) {
        sp.edit().putString(KEY_MALL_TASK_TIME, time).apply();
    }

    public String getMallTaskTime() {
        return sp.getString(KEY_MALL_TASK_TIME, "");
    }

    public void saveCommunityTaskTime(String time) {
        sp.edit().putString(KEY_COMMUNITY_TASK_TIME, time).apply();
    }

    public String getCommunityTaskTime() {
        return sp.getString(KEY_COMMUNITY_TASK_TIME, "");
    }

    /**
     * Forgets the login and the user's data; the first-run flag stays.
     */
    public void clearLoginData() {
        // Dropping the cache makes the next getUserInfo read the removed key and return null.
        userInfo = null;
        // Removes the six session keys in one apply, leaving KEY_FIRST_LOAD in place.
        sp.edit().remove(KEY_TOKEN).remove(KEY_USER_INFO).remove(KEY_ACCOUNT).remove(KEY_TIME)
                .remove(KEY_MALL_TASK_TIME).remove(KEY_COMMUNITY_TASK_TIME).apply();
    }
}
