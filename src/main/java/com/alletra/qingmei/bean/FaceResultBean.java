/*
 * Holds a response with an int code, a message and one ResultBean of face measurement values.
 * getCode returns true only for code 0. ResultBean pairs two int ids with seventeen String values
 * that are stored exactly as set.
 */
package com.alletra.qingmei.bean;

public class FaceResultBean {

    private int code;
    private String msg;
    private ResultBean data;

    /**
     * Success test: code 0 gives true, and any other value such as -1 gives false.
     */
    public boolean getCode() {
        return code == 0 ? true : false;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getData() {
        return data;
    }

    public void setData(ResultBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * ResultBean has two int fields, uaf_id and user_id, which are 0 if never set; all other
     * fields are Strings that stay null until set.
     */
    public static class ResultBean {

        private int uaf_id;
        private int user_id;
        /**
         * parts_ratio sits beside one_part, two_part and three_part, but nothing here derives it
         * from them or keeps them consistent.
         */
        private String parts_ratio;
        private String one_part;
        private String two_part;
        private String three_part;
        /**
         * The same holds for eyes_ratio and the eye fields one_eye, righteye, three_eye, lefteye
         * and five_eye: each is set on its own.
         */
        private String eyes_ratio;
        private String one_eye;
        /**
         * righteye and lefteye lack the underscore used by the other eye fields, and their
         * accessors getRighteye and setLefteye follow that spelling, so callers must use these
         * exact names.
         */
        private String righteye;
        private String three_eye;
        private String lefteye;
        private String five_eye;
        /**
         * golden_triangle and the feature fields from face through mouth are plain Strings with no
         * parsing or validation.
         */
        private String golden_triangle;
        private String face;
        private String jaw;
        private String eyebrow;
        private String eyes;
        private String nose;
        private String mouth;

        public int getUaf_id() {
            return uaf_id;
        }

        public void setUaf_id(int uaf_id) {
            this.uaf_id = uaf_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getParts_ratio() {
            return parts_ratio;
        }

        public void setParts_ratio(String parts_ratio) {
            this.parts_ratio = parts_ratio;
        }

        public String getOne_part() {
            return one_part;
        }

        public void setOne_part(String one_part) {
            this.one_part = one_part;
        }

        public String getTwo_part() {
            return two_part;
        }

        public void setTwo_part(String two_part) {
            this.two_part = two_part;
        }

        public String getThree_part() {
            return three_part;
        }

        public void setThree_part(String three_part) {
            this.three_part = three_part;
        }

        public String getEyes_ratio() {
            return eyes_ratio;
        }

        public void setEyes_ratio(String eyes_ratio) {
            this.eyes_ratio = eyes_ratio;
        }

        public String getOne_eye() {
            return one_eye;
        }

        public void setOne_eye(String one_eye) {
            this.one_eye = one_eye;
        }

        public String getRighteye() {
            return righteye;
        }

        public void setRighteye(String righteye) {
            this.righteye = righteye;
        }

        public String getThree_eye() {
            return three_eye;
        }

        public void setThree_eye(String three_eye) {
            this.three_eye = three_eye;
        }

        public String getLefteye() {
            return lefteye;
        }

        public void setLefteye(String lefteye) {
            this.lefteye = lefteye;
        }

        public String getFive_eye() {
            return five_eye;
        }

        public void setFive_eye(String five_eye) {
            this.five_eye = five_eye;
        }

        public String getGolden_triangle() {
            return golden_triangle;
        }

        public void setGolden_triangle(String golden_triangle) {
            this.golden_triangle = golden_triangle;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getJaw() {
            return jaw;
        }

        public void setJaw(String jaw) {
            this.jaw = jaw;
        }

        public String getEyebrow() {
            return eyebrow;
        }

        public void setEyebrow(String eyebrow) {
            this.eyebrow = eyebrow;
        }

        /**
         * getEyes reads the eyes field, which is separate from eyes_ratio and the single-eye
         * fields.
         */
        public String getEyes() {
            return eyes;
        }

        public void setEyes(String eyes) {
            this.eyes = eyes;
        }

        public String getNose() {
            return nose;
        }

        public void setNose(String nose) {
            this.nose = nose;
        }

        public String getMouth() {
            return mouth;
        }

        public void setMouth(String mouth) {
            this.mouth = mouth;
        }
    }
}
