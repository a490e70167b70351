/*
 * Carries a single shop record: name, avatar, address, intro, time_desc text, phone, coordinates,
 * a list of banner pictures and a nested block of review counts. Here getData() returns one object
 * rather than a list, and it is null when the payload has no data.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class HospitalInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * True only for code 0; any other code, such as 1, gives false.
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
        private String shop_name;
        private String avatar;
        private String full_address;
        private String intro;
        private String time_desc;
        private String phone;
        /**
         * Coordinates are kept as strings, so numeric use needs parsing, e.g.
         * Double.parseDouble("31.2"), and has to handle null or malformed text.
         */
        private String lat;
        private String lng;
        /**
         * Each banner entry wraps only a pic string; the list is null when the field is missing.
         */
        private List<PicBannerBean> pic_banner;
        private ShopDataBean shop_data;

        public String getShop_name() {
            return shop_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFull_address() {
            return full_address;
        }

        public String getIntro() {
            return intro;
        }

        public String getTime_desc() {
            return time_desc;
        }

        public String getPhone() {
            return phone;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public List<PicBannerBean> getPic_banner() {
            return pic_banner;
        }

        public ShopDataBean getShop_data() {
            return shop_data;
        }

        public static class PicBannerBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }

        /**
         * Review tallies are independent ints, and nothing here checks that four_star plus
         * five_star stays within evaluate_num.
         */
        public static class ShopDataBean {
            private int evaluate_num;
            private int four_star;
            private int five_star;

            public int getEvaluate_num() {
                return evaluate_num;
            }

            public int getFour_star() {
                return four_star;
            }

            public int getFive_star() {
                return five_star;
            }
        }
    }
}
