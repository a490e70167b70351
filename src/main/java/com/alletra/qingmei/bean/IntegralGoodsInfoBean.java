/*
 * Describes one item: a goods block with name, credits, intro and phone, a list of banner
 * pictures, and a list of detail pictures that carry their own width and height. No field has a
 * setter, so all values stay as parsed.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class IntegralGoodsInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * Reports success only for code 0; check it before using getData(), which may be null.
     */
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
        private GoodsBean goods;
        private List<PicBannerBean> pic_banner;
        private List<PicDetailBean> pic_detail;

        public GoodsBean getGoods() {
            return goods;
        }

        public List<PicBannerBean> getPic_banner() {
            return pic_banner;
        }

        public List<PicDetailBean> getPic_detail() {
            return pic_detail;
        }

        public static class GoodsBean {
            private String name;
            private int credits;
            private String intro;
            private String phone;

            public String getName() {
                return name;
            }

            public int getCredits() {
                return credits;
            }

            public String getIntro() {
                return intro;
            }

            public String getPhone() {
                return phone;
            }
        }

        /**
         * Has the same shape as HospitalInfoBean's banner type but is a separate class, so values
         * of one cannot be assigned to the other.
         */
        public static class PicBannerBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }

        /**
         * Width and height travel with each pic, so an aspect ratio can be derived, e.g. 750 wide
         * and 1500 high gives 2.0; both read 0 when the fields are missing, so guard before
         * dividing.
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
