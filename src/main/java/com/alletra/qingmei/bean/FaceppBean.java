/*
 * Models a reply that, unlike the other beans here, has no code or message: its top level is a
 * list of faces, each with attributes for gender, age, smile and a beauty score split into male
 * and female values. If nothing fills faces the list stays null, so check it before calling
 * get(0).
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class FaceppBean {

    private List<FacesBean> faces;

    public List<FacesBean> getFaces() {
        return faces;
    }

    public static class FacesBean {
        private AttributesBean attributes;

        public AttributesBean getAttributes() {
            return attributes;
        }

        public static class AttributesBean {
            private GenderBean gender;
            private AgeBean age;
            private SmileBean smile;
            private BeautyBean beauty;

            public GenderBean getGender() {
                return gender;
            }

            public AgeBean getAge() {
                return age;
            }

            public SmileBean getSmile() {
                return smile;
            }

            public BeautyBean getBeauty() {
                return beauty;
            }

            /**
             * Gender is a plain string, not an enum, so comparisons must match the exact text.
             */
            public static class GenderBean {
                private String value;

                public String getValue() {
                    return value;
                }
            }

            public static class AgeBean {
                private int value;

                public int getValue() {
                    return value;
                }
            }

            /**
             * Smile and both beauty scores are doubles while age is an int, so an age of 27 has no
             * fraction but a smile of 63.5 keeps one.
             */
            public static class SmileBean {
                private double value;

                public double getValue() {
                    return value;
                }
            }

            public static class BeautyBean {
                private double male_score;
                private double female_score;

                public double getMale_score() {
                    return male_score;
                }

                public double getFemale_score() {
                    return female_score;
                }
            }
        }
    }
}
