package com.umeng;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131230977;
        public static final int umeng_socialize_btn_bg = 2131230978;
        public static final int umeng_socialize_copy = 2131230979;
        public static final int umeng_socialize_copyurl = 2131230980;
        public static final int umeng_socialize_delete = 2131230981;
        public static final int umeng_socialize_edit_bg = 2131230983;
        public static final int umeng_socialize_menu_default = 2131230985;
        public static final int umeng_socialize_more = 2131230986;
        public static final int umeng_socialize_share_music = 2131230989;
        public static final int umeng_socialize_share_video = 2131230990;
        public static final int umeng_socialize_share_web = 2131230991;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131296742;
        public static final int root = 2131296819;
        public static final int socialize_image_view = 2131296907;
        public static final int socialize_text_view = 2131296908;
        public static final int umeng_back = 2131297195;
        public static final int umeng_del = 2131297196;
        public static final int umeng_image_edge = 2131297197;
        public static final int umeng_share_btn = 2131297198;
        public static final int umeng_share_icon = 2131297199;
        public static final int umeng_socialize_follow = 2131297200;
        public static final int umeng_socialize_follow_check = 2131297201;
        public static final int umeng_socialize_share_bottom_area = 2131297202;
        public static final int umeng_socialize_share_edittext = 2131297203;
        public static final int umeng_socialize_share_titlebar = 2131297204;
        public static final int umeng_socialize_share_word_num = 2131297205;
        public static final int umeng_socialize_titlebar = 2131297206;
        public static final int umeng_title = 2131297207;
        public static final int umeng_web_title = 2131297208;
        public static final int webView = 2131297243;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493162;
        public static final int umeng_socialize_oauth_dialog = 2131493165;
        public static final int umeng_socialize_share = 2131493166;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755038;
        public static final int umeng_socialize_sharetodouban = 2131755215;
        public static final int umeng_socialize_sharetolinkin = 2131755216;
        public static final int umeng_socialize_sharetorenren = 2131755217;
        public static final int umeng_socialize_sharetosina = 2131755218;
        public static final int umeng_socialize_sharetotencent = 2131755219;
        public static final int umeng_socialize_sharetotwitter = 2131755220;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131820938;
        public static final int umeng_socialize_popup_dialog = 2131821087;

        private style() {
        }
    }
}
