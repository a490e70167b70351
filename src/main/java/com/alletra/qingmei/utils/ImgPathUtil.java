package com.alletra.qingmei.utils;

import com.alletra.qingmei.net.RequestAddress;

public class ImgPathUtil {

    /**
     * A relative path from the server goes under URL_BASE_IMAGE; a full http(s) address is kept.
     */
    public static String getFullUrl(String path) {
        if (StringUtil.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) return path;
        return RequestAddress.URL_BASE_IMAGE + (path.startsWith("/") ? path.substring(1) : path);
    }
}
