/*
 * Holds a response whose data groups five parts: goods details, shop details with a phone and
 * coordinates, a doctor with a name and a price, a price pair, and a list of coupons. Every field
 * is read through a getter. Only the goods' vip_discount also has a setter. Of these five parts,
 * only the coupons are Serializable.
 */
package com.alletra.qingmei.bean;

import java.io.Serializable;
import java.util.List;

public class BuyGoodsBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * True only when code is 0.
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
        private ShopBean shop;
        private DoctorBean doctor;
        private PriceBean price;
        private List<CouponsBean> coupons;

        public GoodsBean getGoods() {
            return goods;
        }

        public ShopBean getShop() {
            return shop;
        }

        public DoctorBean getDoctor() {
            return doctor;
        }

        public PriceBean getPrice() {
            return price;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        /**
         * Serializable, so a coupon can travel in an Intent or a Bundle. Its fields are an id, a
         * name and an int discount.
         */
        public static class CouponsBean implements Serializable {
            private int uc_id;
            private String name;
            private int discount;

            public int getUc_id() {
                return uc_id;
            }

            public String getName() {
                return name;
            }

            public int getDiscount() {
                return discount;
            }
        }

        public static class DoctorBean {
            private String name;
            private int price;

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }
        }

        public static class GoodsBean {
            private String goods_name;
            private String goods_no;
            private String pic;
            /**
             * pre_rate is an int kept as received. How it applies to a price is not set here.
             */
            private int pre_rate;
            private int vip_discount;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_no() {
                return goods_no;
            }

            public String getPic() {
                return pic;
            }

            public int getPre_rate() {
                return pre_rate;
            }

            public int getVip_discount() {
                return vip_discount;
            }

            /**
             * The one setter in this response. It changes only the in-memory value.
             */
            public void setVip_discount(int vip_discount) {
                this.vip_discount = vip_discount;
            }
        }

        public static class PriceBean {
            private int price;
            /**
             * price and action_price are separate ints. Which one applies is left to the caller.
             */
            private int action_price;

            public int getPrice() {
                return price;
            }

            public int getAction_price() {
                return action_price;
            }
        }

        public static class ShopBean {
            private String shop_name;
            private String full_address;
            private String phone;
            /**
             * Latitude and longitude arrive as strings and must be parsed before any numeric use.
             */
            private String lat;
            private String lng;

            public String getShop_name() {
                return shop_name;
            }

            public String getFull_address() {
                return full_address;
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
        }
    }
}
