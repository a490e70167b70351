/*
 * Models a reply whose data object holds a single list of detail pictures, each a picture string
 * with integer width and height.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class CourseInfoBean {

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
        private List<PicDetailBean> pic_detail;

        public List<PicDetailBean> getPic_detail() {
            return pic_detail;
        }

        /**
         * Height over width gives an aspect ratio, but as ints 900 / 600 is 1, so convert to
         * floating point first to get 1.5.
         */
        public static class PicDetailBean {
            private String pic;
            private int width;
            private int height;

            public String getPic() {
                return pic;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
