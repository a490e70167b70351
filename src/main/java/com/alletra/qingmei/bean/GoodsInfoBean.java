/*
 * Models a reply describing one product: a goods object with ids, name, picture, price range,
 * vip_discount, activity and is_collect, plus banner pictures and detail pictures with sizes. Only
 * is_collect has a setter, so a caller can update that one value on the loaded object.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class GoodsInfoBean {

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
            private int g_id;
            private String goods_name;
            private String pic;
            /**
             * min_price and max_price bound a range; nothing here enforces min_price <= max_price
             * or formats the ints.
             */
            private int min_price;
            private int max_price;
            private int vip_discount;
            private int activity;
            /**
             * Unlike the is_ fields of the community beans, this one is returned as the raw int,
             * so callers decide which values count as set.
             */
            private int is_collect;

            public int getG_id() {
                return g_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPic() {
                return pic;
            }

            public int getMin_price() {
                return min_price;
            }

            public int getMax_price() {
                return max_price;
            }

            public int getVip_discount() {
                return vip_discount;
            }

            public int getActivity() {
                return activity;
            }

            public int getIs_collect() {
                return is_collect;
            }

            /**
             * Writes the raw int back; getIs_collect then returns exactly the stored value.
             */
            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }
        }

        /**
         * Banner entries carry only a picture string, while PicDetailBean adds a width and height
         * to each detail image.
         */
        public static class PicBannerBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }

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
