/*
 * Holds a response listing sections, each with a type, title, picture and an ids string, plus an
 * activity block, a goods list and a courses list. The activity block has its own ids, an end_at
 * value and its own goods list. Those goods carry pic, width and height on top of GoodsBeanX's
 * fields. This class does not decide which parts a section fills. Every field is read through a
 * getter only.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class BeautyBuyBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only when code is 0.
     */
    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String title;
        private String pic;
        /**
         * ids stays a single String. Splitting it into separate ids is left to the caller.
         */
        private String ids;
        private ActivityBean activity;
        private List<GoodsBeanX> goods;
        private List<CoursesBean> courses;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getIds() {
            return ids;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public List<GoodsBeanX> getGoods() {
            return goods;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public static class ActivityBean {
            private int as_id;
            private int ag_id;
            /**
             * end_at is an int kept as received. Nothing here turns it into a time.
             */
            private int end_at;
            private List<GoodsBean> goods;

            public int getAs_id() {
                return as_id;
            }

            public int getAg_id() {
                return ag_id;
            }

            public int getEnd_at() {
                return end_at;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            /**
             * GoodsBean and GoodsBeanX are separate types, so a list of one cannot be used where
             * the other is expected.
             */
            public static class GoodsBean {
                private int g_id;
                private String goods_name;
                private String pic;
                private String pic1;
                /**
                 * min_price and max_price are stored independently as ints, with no unit stated in
                 * this class.
                 */
                private int min_price;
                private int max_price;
                private int width;
                private int height;

                public int getG_id() {
                    return g_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getPic() {
                    return pic;
                }

                public String getPic1() {
                    return pic1;
                }

                public int getMin_price() {
                    return min_price;
                }

                public int getMax_price() {
                    return max_price;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }
            }
        }

        /**
         * Top-level goods of a section have only pic1 as an image field, with no pic, width or
         * height.
         */
        public static class GoodsBeanX {
            private int g_id;
            private String goods_name;
            private String pic1;
            private int min_price;
            private int max_price;

            public int getG_id() {
                return g_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPic1() {
                return pic1;
            }

            public int getMin_price() {
                return min_price;
            }

            public int getMax_price() {
                return max_price;
            }
        }

        /**
         * Course entries carry only a c_id, a title and a picture.
         */
        public static class CoursesBean {
            private int c_id;
            private String title;
            private String pic;

            public int getC_id() {
                return c_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
