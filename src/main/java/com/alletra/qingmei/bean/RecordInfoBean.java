/*
 * Holds a response with a code, a message and one DataBean. The DataBean has content text, a
 * doctor_name, an int create_at and a list of picture entries.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class RecordInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String doctor_name;
        private int create_at;
        /**
         * Null when never set. Each entry wraps a single pic string, so callers read the picture
         * through PicBannerBean.getPic.
         */
        private List<PicBannerBean> pic_banner;

        public String getContent() {
            return content;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public int getCreate_at() {
            return create_at;
        }

        public List<PicBannerBean> getPic_banner() {
            return pic_banner;
        }

        public static class PicBannerBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}
