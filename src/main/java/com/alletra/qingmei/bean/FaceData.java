/*
 * Holds a response with an int code, a message and one DataBean of image and measurement values.
 * getCode reduces the code to a boolean. The DataBean keeps most values as Strings, with only
 * width and height as ints.
 */
package com.alletra.qingmei.bean;

public class FaceData {

    private int code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * True only for code 0, so a code of 200 or 1 counts as failure here.
     */
    public boolean getCode() {
        return code == 0 ? true : false;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Eleven fields: nine Strings and two ints; no value is validated or converted when set.
     */
    public static class DataBean {

        private String pic;
        private String pic_analyze;
        /**
         * age_sense and the three degree values are Strings, not numbers, so any comparison or
         * arithmetic needs parsing by the caller.
         */
        private String age_sense;
        private String perfect_degree;
        private String full_degree;
        private String coor_degree;
        private String face_title;
        private String face_desc;
        /**
         * width and height are the only int fields, and they stay 0 when never set.
         */
        private int width;
        private int height;
        /**
         * face_rectangle is a single String; nothing here splits or parses it.
         */
        private String face_rectangle;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_analyze() {
            return pic_analyze;
        }

        public void setPic_analyze(String pic_analyze) {
            this.pic_analyze = pic_analyze;
        }

        public String getAge_sense() {
            return age_sense;
        }

        public void setAge_sense(String age_sense) {
            this.age_sense = age_sense;
        }

        public String getPerfect_degree() {
            return perfect_degree;
        }

        public void setPerfect_degree(String perfect_degree) {
            this.perfect_degree = perfect_degree;
        }

        public String getFull_degree() {
            return full_degree;
        }

        public void setFull_degree(String full_degree) {
            this.full_degree = full_degree;
        }

        public String getCoor_degree() {
            return coor_degree;
        }

        public void setCoor_degree(String coor_degree) {
            this.coor_degree = coor_degree;
        }

        public String getFace_title() {
            return face_title;
        }

        public void setFace_title(String face_title) {
            this.face_title = face_title;
        }

        public String getFace_desc() {
            return face_desc;
        }

        public void setFace_desc(String face_desc) {
            this.face_desc = face_desc;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getFace_rectangle() {
            return face_rectangle;
        }

        public void setFace_rectangle(String face_rectangle) {
            this.face_rectangle = face_rectangle;
        }
    }
}
