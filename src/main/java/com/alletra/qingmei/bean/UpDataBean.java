/*
 * Holds a message, an integer code and one data object with a version_num string, a version_code
 * integer and apk_path and content strings, all through plain accessors; getCode reduces the code
 * to a boolean.
 */
package com.alletra.qingmei.bean;

public class UpDataBean {

    private String msg;
    private int code;

    /**
     * A single object rather than a list, and null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns true only for code 0, so setCode(3) followed by getCode() gives false.
     */
    public boolean getCode() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested class, so it can be built without an enclosing UpDataBean.
     */
    public static class DataBean {
        private String version_num;
        private int version_code;
        private String apk_path;
        private String content;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_num() {
            return version_num;
        }

        public String getApk_path() {
            return apk_path;
        }

        public String getContent() {
            return content;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public void setVersion_num(String version_num) {
            this.version_num = version_num;
        }

        public void setApk_path(String apk_path) {
            this.apk_path = apk_path;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
