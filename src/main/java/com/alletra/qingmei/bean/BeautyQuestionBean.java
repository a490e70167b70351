/*
 * Holds a response with a list of question-and-answer pairs as strings. getCode is true only when
 * code is 0, and the raw code is never exposed.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class BeautyQuestionBean {

    private int code;
    private String msg;
    private List<DataBean> data;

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
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
