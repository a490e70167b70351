/*
 * Holds a response made of a code, a message and one DataBean. The DataBean carries three ints and
 * nine TimeBean start and end pairs.
 */
package com.alletra.qingmei.bean;

public class PeriodBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * Returns success, not the raw number: true only when code is 0. An instance whose code was
     * never set also reads as success, because int fields start at 0.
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

    /**
     * Holds cycle, duration and prev_time, then three sets of conception, forecast and ovulation
     * ranges with the suffixes none, 1 and 2. Any TimeBean that was never set stays null, so check
     * it before reading its times.
     */
    public static class DataBean {
        private int cycle;
        private int duration;
        private int prev_time;
        private TimeBean conception;
        private TimeBean forecast;
        private TimeBean ovulation;
        private TimeBean conception1;
        private TimeBean forecast1;
        private TimeBean ovulation1;
        private TimeBean conception2;
        private TimeBean forecast2;
        private TimeBean ovulation2;

        public int getCycle() {
            return cycle;
        }

        public int getDuration() {
            return duration;
        }

        public int getPrev_time() {
            return prev_time;
        }

        public TimeBean getConception() {
            return conception;
        }

        public TimeBean getForecast() {
            return forecast;
        }

        public TimeBean getOvulation() {
            return ovulation;
        }

        public TimeBean getConception1() {
            return conception1;
        }

        public TimeBean getForecast1() {
            return forecast1;
        }

        public TimeBean getOvulation1() {
            return ovulation1;
        }

        public TimeBean getConception2() {
            return conception2;
        }

        public TimeBean getForecast2() {
            return forecast2;
        }

        public TimeBean getOvulation2() {
            return ovulation2;
        }

        /**
         * A start and end pair held as ints; nothing here checks that starttime is not after
         * endtime.
         */
        public static class TimeBean {
            private int starttime;
            private int endtime;

            public int getStarttime() {
                return starttime;
            }

            public int getEndtime() {
                return endtime;
            }
        }
    }
}
