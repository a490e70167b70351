/*
 * Builds OkGo request headers that carry the current user's token from UserManager under the
 * auth-token key.
 */
package com.alletra.qingmei.net;

import com.lzy.okgo.model.HttpHeaders;
import com.alletra.qingmei.user.UserManager;

/**
 * 请求时加入auth-token头部
 */
public class ProjectRequest {
    /**
     * Reads the token again on each call, so a header object built before login or logout keeps
     * the token it was built with.
     */
    public HttpHeaders getHttpHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("auth-token", UserManager.getInstance().getToken());
        return headers;
    }
}
