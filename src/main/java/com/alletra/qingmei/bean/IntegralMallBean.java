/*
 * Models a page built from three lists: categories of cc_id, name and icon; sections, each with a
 * pic and its own list of items; and a hot list of c_id and pic pairs. Both the section items and
 * the hot entries carry a c_id field.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class IntegralMallBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * True only for code 0.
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
        private List<CatBean> cat;
        /**
         * typecredit is two levels deep: each section owns a creditLi list, so a full walk is a
         * nested loop, e.g. 3 sections of 4 items give 12 items.
         */
        private List<TypecreditBean> typecredit;
        private List<CreditHotBean> credit_hot;

        public List<CatBean> getCat() {
            return cat;
        }

        public List<TypecreditBean> getTypecredit() {
            return typecredit;
        }

        public List<CreditHotBean> getCredit_hot() {
            return credit_hot;
        }

        public static class CatBean {
            private int cc_id;
            private String name;
            private String icon;

            public int getCc_id() {
                return cc_id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }
        }

        /**
         * Holds only c_id and pic, a smaller shape than CreditLiBean, which adds name and credits.
         */
        public static class CreditHotBean {
            private int c_id;
            private String pic;

            public int getC_id() {
                return c_id;
            }

            public String getPic() {
                return pic;
            }
        }

        /**
         * Field names serve as payload keys for reflective filling, so renaming creditLi, or any
         * of the snake_case fields, leaves it unset unless a name mapping is added.
         */
        public static class TypecreditBean {
            private String pic;
            private List<CreditLiBean> creditLi;

            public String getPic() {
                return pic;
            }

            public List<CreditLiBean> getCreditLi() {
                return creditLi;
            }

            public static class CreditLiBean {
                private int c_id;
                private String name;
                private String pic;
                private int credits;

                public int getC_id() {
                    return c_id;
                }

                public String getName() {
                    return name;
                }

                public String getPic() {
                    return pic;
                }

                public int getCredits() {
                    return credits;
                }
            }
        }
    }
}
