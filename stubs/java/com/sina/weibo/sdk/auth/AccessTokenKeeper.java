// Stand-in for the Weibo SDK (plain, a sign-in service): keeps no token (nothing reads it back).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
    }
}
