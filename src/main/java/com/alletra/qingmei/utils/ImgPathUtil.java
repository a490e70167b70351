package com.alletra.qingmei.utils;

import com.alletra.qingmei.net.RequestAddress;

import okhttp3.HttpUrl;

public class ImgPathUtil {

    /**
     * A relative path from the server goes under URL_BASE_IMAGE (under the qingmei.server setting,
     * under that server's uploads/, as App sends requests there); a full http(s) address is kept;
     * an empty path gives null, which the image loaders take as nothing to load.
     */
    public static String getFullUrl(String path) {
        if (StringUtil.isEmpty(path)) return null;
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        String relative = path.startsWith("/") ? path.substring(1) : path;
        HttpUrl server = HttpUrl.parse(System.getProperty("qingmei.server", ""));
        return server == null ? RequestAddress.URL_BASE_IMAGE + relative : server.resolve("uploads/" + relative).toString();
    }
}
