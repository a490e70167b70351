// Stand-in for the Weibo SDK (plain, a sign-in service): the access token of a sign-in.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String uid, token;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
