/*
 * Holds the response for one article. data holds an article with its title, picture, creation
 * value and jump settings, plus a list of pictures with their sizes. getCode is true only when
 * code is 0.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class ArticleInfoBean {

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
        private ArticleBean article;
        private List<PicsBean> pics;

        public ArticleBean getArticle() {
            return article;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public static class ArticleBean {
            private String title;
            private String pic;
            /**
             * create_at is an int kept as received. Nothing here converts it to a date.
             */
            private int create_at;
            /**
             * jump_type is an int paired with the jump_sign string. This class interprets neither
             * of them.
             */
            private int jump_type;
            private String jump_sign;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public int getCreate_at() {
                return create_at;
            }

            public int getJump_type() {
                return jump_type;
            }

            public String getJump_sign() {
                return jump_sign;
            }
        }

        public static class PicsBean {
            private String pic;
            /**
             * width and height are stored as ints beside each picture string. Nothing here checks
             * them against the image itself.
             */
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
