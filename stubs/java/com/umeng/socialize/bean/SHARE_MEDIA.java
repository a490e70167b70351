// Stand-in for UMeng share (plain, a sign-in and share service): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ
}
