/*
 * Models a reply holding one post: author, text, linked goods name, counts, two 0/1 flags and a
 * list of pictures with sizes. The nested TopplBean type describes entries that nest recursively
 * through their ejpl lists. No setters exist, so each field keeps its Java default (0 or null)
 * unless its private field is written directly, for example by reflection.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class CommunityDiaryInfoBean {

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
        private int user_id;
        private String name;
        private String avatar;
        private String content;
        private String goods_name;
        private int create_at;
        private int praise_num;
        private int evaluate_num;
        private int is_dz;
        private int is_gz;
        /**
         * Left null when nothing fills it, so check it before iterating.
         */
        private List<PicsBean> pics;

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getCreate_at() {
            return create_at;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        /**
         * Only the exact value 1 yields true; 0, 2 or a negative value all read as false.
         */
        public boolean getIs_dz() {
            return is_dz == 1;
        }

        /**
         * Same rule as getIs_dz: an is_gz of 1 gives true, anything else false.
         */
        public boolean getIs_gz() {
            return is_gz == 1;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public static class PicsBean {
            private String pic;
            /**
             * Width and height are whole numbers, so a ratio needs a cast to double first; 600 /
             * 800 in int arithmetic is 0, not 0.75.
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

        public static class TopplBean {
            private int uce_id;
            private int user_id;
            private String pname;
            private String pavatar;
            private String content;
            private int create_at;
            private int praise_num;
            private int evaluate_num;
            /**
             * Holds further TopplBean entries of the same shape, so the tree can nest to any
             * depth; a null or empty list ends a branch.
             */
            private List<TopplBean> ejpl;

            public int getUce_id() {
                return uce_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getPname() {
                return pname;
            }

            public String getPavatar() {
                return pavatar;
            }

            public String getContent() {
                return content;
            }

            public int getCreate_at() {
                return create_at;
            }

            public int getPraise_num() {
                return praise_num;
            }

            public int getEvaluate_num() {
                return evaluate_num;
            }

            public List<TopplBean> getEjpl() {
                return ejpl;
            }
        }
    }
}
