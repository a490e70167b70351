/*
 * Models a reply giving selected landmark points grouped by region: face outline, both eyes, nose,
 * mouth and both eyebrows. Each point uses the shared PointBean type with integer x and y, and
 * each region type exposes only a few numbered points. Nothing has a setter, and any region or
 * point that is never filled stays null, so callers must check each level before reading x or y.
 */
package com.alletra.qingmei.bean;

public class FaceDotBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * Turns code into a success flag: 0 gives true, anything else false.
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
     * Each getter returns its region object as stored; if nose was never filled, getNose() is null
     * and getNose().getNose_midline_56() throws NullPointerException.
     */
    public static class DataBean {
        private FaceBean face;
        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;
        private NoseBean nose;
        private MouthBean mouth;
        private LeftEyebrowBean left_eyebrow;
        private RightEyebrowBean right_eyebrow;

        public FaceBean getFace() {
            return face;
        }

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public NoseBean getNose() {
            return nose;
        }

        public MouthBean getMouth() {
            return mouth;
        }

        public LeftEyebrowBean getLeft_eyebrow() {
            return left_eyebrow;
        }

        public RightEyebrowBean getRight_eyebrow() {
            return right_eyebrow;
        }

        /**
         * Coordinates are ints, so derived positions lose fractions: the midpoint of (10, 20) and
         * (13, 25) computed in int arithmetic is (11, 22), not (11.5, 22.5).
         */
        public static class PointBean {
            private int x;
            private int y;

            public int getX() {
                return x;
            }

            public int getY() {
                return y;
            }
        }

        /**
         * Holds points 15 and 46 on each side of the outline, so left and right match point for
         * point, for example the x distance between face_contour_left_15 and
         * face_contour_right_15.
         */
        public static class FaceBean {
            private PointBean face_contour_left_15;
            private PointBean face_contour_left_46;
            private PointBean face_contour_right_15;
            private PointBean face_contour_right_46;

            public PointBean getFace_contour_left_15() {
                return face_contour_left_15;
            }

            public PointBean getFace_contour_left_46() {
                return face_contour_left_46;
            }

            public PointBean getFace_contour_right_15() {
                return face_contour_right_15;
            }

            public PointBean getFace_contour_right_46() {
                return face_contour_right_46;
            }
        }

        /**
         * Two points per eye, numbered 0 and 31; RightEyeBean mirrors this with the same numbers.
         */
        public static class LeftEyeBean {
            private PointBean left_eye_0;
            private PointBean left_eye_31;

            public PointBean getLeft_eye_0() {
                return left_eye_0;
            }

            public PointBean getLeft_eye_31() {
                return left_eye_31;
            }
        }

        public static class RightEyeBean {
            private PointBean right_eye_0;
            private PointBean right_eye_31;

            public PointBean getRight_eye_0() {
                return right_eye_0;
            }

            public PointBean getRight_eye_31() {
                return right_eye_31;
            }
        }

        /**
         * The single point nose_midline_56 is the only nose landmark kept.
         */
        public static class NoseBean {
            private PointBean nose_midline_56;

            public PointBean getNose_midline_56() {
                return nose_midline_56;
            }
        }

        /**
         * Keeps upper_lip_0 and upper_lip_32 only; this type has no lower-lip points.
         */
        public static class MouthBean {
            private PointBean upper_lip_0;
            private PointBean upper_lip_32;

            public PointBean getUpper_lip_0() {
                return upper_lip_0;
            }

            public PointBean getUpper_lip_32() {
                return upper_lip_32;
            }
        }

        /**
         * Four points numbered 0, 15, 32 and 47; RightEyebrowBean uses the same numbering on the
         * other side.
         */
        public static class LeftEyebrowBean {
            private PointBean left_eyebrow_0;
            private PointBean left_eyebrow_15;
            private PointBean left_eyebrow_32;
            private PointBean left_eyebrow_47;

            public PointBean getLeft_eyebrow_0() {
                return left_eyebrow_0;
            }

            public PointBean getLeft_eyebrow_15() {
                return left_eyebrow_15;
            }

            public PointBean getLeft_eyebrow_32() {
                return left_eyebrow_32;
            }

            public PointBean getLeft_eyebrow_47() {
                return left_eyebrow_47;
            }
        }

        public static class RightEyebrowBean {
            private PointBean right_eyebrow_0;
            private PointBean right_eyebrow_15;
            private PointBean right_eyebrow_32;
            private PointBean right_eyebrow_47;

            public PointBean getRight_eyebrow_0() {
                return right_eyebrow_0;
            }

            public PointBean getRight_eyebrow_15() {
                return right_eyebrow_15;
            }

            public PointBean getRight_eyebrow_32() {
                return right_eyebrow_32;
            }

            public PointBean getRight_eyebrow_47() {
                return right_eyebrow_47;
            }
        }
    }
}
