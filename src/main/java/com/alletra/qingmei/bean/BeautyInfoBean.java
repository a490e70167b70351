/*
 * Holds the response for one item. data holds three star ratings under article and an ordered list
 * of picture entries under pic_intro.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class BeautyInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * True only when code is 0. The raw code number is never exposed.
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
        private ArticleBean article;
        private List<PicIntroBean> pic_intro;

        public ArticleBean getArticle() {
            return article;
        }

        public List<PicIntroBean> getPic_intro() {
            return pic_intro;
        }

        public static class ArticleBean {
            /**
             * The three star values are plain ints. No range is checked here.
             */
            private int attention_star;
            private int complex_star;
            private int safe_star;

            public int getAttention_star() {
                return attention_star;
            }

            public int getComplex_star() {
                return complex_star;
            }

            public int getSafe_star() {
                return safe_star;
            }
        }

        /**
         * Each pic_intro entry wraps only a picture string, read in list order.
         */
        public static class PicIntroBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}
