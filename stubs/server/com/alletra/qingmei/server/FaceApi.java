package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.Base64;
import java.util.Calendar;

import javax.imageio.ImageIO;

/**
 * Area M: face analysis and the outside Face++ detect call. No landmark model is served, so the
 * landmarks are laid out on the picture's size; the ratios and scores are worked out from them.
 */
class FaceApi {

    /** Landmark name and its place as a share of the picture's width and height. */
    private static final Object[][] POINTS = {
            {"face", "face_contour_left_15", .21, .45}, {"face", "face_contour_left_46", .30, .78},
            {"face", "face_contour_right_15", .79, .45}, {"face", "face_contour_right_46", .70, .78},
            {"left_eye", "left_eye_0", .31, .44}, {"left_eye", "left_eye_31", .43, .44},
            {"right_eye", "right_eye_0", .57, .44}, {"right_eye", "right_eye_31", .69, .44},
            {"nose", "nose_midline_56", .50, .62},
            {"mouth", "upper_lip_0", .40, .72}, {"mouth", "upper_lip_32", .60, .72},
            {"left_eyebrow", "left_eyebrow_0", .28, .36}, {"left_eyebrow", "left_eyebrow_15", .36, .35},
            {"left_eyebrow", "left_eyebrow_32", .45, .36}, {"left_eyebrow", "left_eyebrow_47", .36, .37},
            {"right_eyebrow", "right_eyebrow_0", .55, .36}, {"right_eyebrow", "right_eyebrow_15", .64, .35},
            {"right_eyebrow", "right_eyebrow_32", .72, .36}, {"right_eyebrow", "right_eyebrow_47", .64, .37}};
    /** Face box: left and width as shares of the picture's width, hairline and chin of its height. */
    private static final double LEFT = .2, WIDTH = .6, TOP = .12, CHIN = .90;

    static void register(LocalServer s) {
        s.onUser("face/analyze", r -> {
            byte[] file = r.files.get("file");
            BufferedImage img = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
            if (img == null) return r.fail("请上传面部照片");
            JsonObject f = face(img);
            f.addProperty("user_id", r.uid());
            f.addProperty("create_at", Store.now());
            r.db.add("faces", "uaf_id", f);
            String pic = "face/" + Req.n(f, "uaf_id");
            r.db.uploads.put(pic + ".jpg", file);
            r.db.uploads.put(pic + "_analyze.png", marked(img, f.getAsJsonObject("landmark")));
            f.addProperty("pic", pic + ".jpg");
            f.addProperty("pic_analyze", pic + "_analyze.png");
            return r.ok(null, "上传成功");
        });
        s.onUser("face/coordinate", r -> {
            JsonObject f = last(r);
            return f == null ? r.fail("请先上传面部照片") : r.ok(f.get("landmark"));
        });
        s.onUser("face/result", r -> {
            JsonObject f = last(r);
            return f == null ? r.fail("请先上传面部照片") : r.ok(result(f));
        });
        s.onUser("face/info", r -> {
            JsonObject f = last(r);
            if (f == null) return r.fail("请先上传面部照片");
            double[] p = parts(f), e = eyes(f);
            JsonObject d = Req.pick(f, "pic", "pic_analyze", "width", "height");
            int perfect = (int) Math.round(100 - 100 * (spread(p) + spread(e)) / 2);
            int coor = (int) Math.round(100 - 100 * (Math.abs(e[0] - e[4]) + Math.abs(e[1] - e[3])) / 2);
            JsonObject box = f.getAsJsonObject("face_rectangle");
            double shape = (double) Req.n(box, "height") / Req.n(box, "width");
            int full = (int) Math.round(Math.max(0, 100 - 60 * Math.abs(shape - 1.7)));
            Calendar born = Calendar.getInstance();
            born.setTimeInMillis(Req.n(r.user, "birthday") * 1000L);
            int age = Req.n(r.user, "birthday") == 0 ? 25 : Calendar.getInstance().get(Calendar.YEAR) - born.get(Calendar.YEAR);
            d.addProperty("age_sense", String.valueOf(age - (perfect - 80) / 5));
            d.addProperty("perfect_degree", perfect + "%");
            d.addProperty("full_degree", full + "%");
            d.addProperty("coor_degree", coor + "%");
            d.addProperty("face_title", shape < 1.5 ? "圆脸" : shape > 1.9 ? "长脸" : "鹅蛋脸");
            d.addProperty("face_desc", "三庭比例" + ratio(p) + "，五眼比例" + ratio(e) + "。");
            d.addProperty("face_rectangle", Req.n(box, "top") + "," + Req.n(box, "left") + "," + Req.n(box, "width") + "," + Req.n(box, "height"));
            return r.ok(d);
        });
        // Face++ detect (outside service): answers in Face++'s own shape, without the app's envelope.
        s.on("facepp/v3/detect", r -> {
            // Unlike Face++, which needs an api_key and api_secret and looks for faces in the
            // picture, this stub reads no key and answers every decodable picture at least 48
            // pixels on its shorter side with exactly one face, even if the picture holds no face
            // or several.
            JsonObject o = new JsonObject();
            o.addProperty("request_id", Store.md5(r.str("image_base64") + Store.now()));
            BufferedImage img = null;
            try {
                img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(r.str("image_base64"))));
            } catch (IllegalArgumentException ignored) {
            }
            if (img == null || Math.min(img.getWidth(), img.getHeight()) < 48) {
                o.addProperty("error_message", "INVALID_IMAGE_SIZE");
                return o;
            }
            JsonObject f = face(img);
            double[] e = eyes(f);
            double mouth = x(f, "mouth", "upper_lip_32") - x(f, "mouth", "upper_lip_0");
            JsonObject box = f.getAsJsonObject("face_rectangle");
            // Face++ estimates these attributes from the face it finds, while here gender, age,
            // smile and beauty follow only from the fixed landmark layout scaled to the picture's
            // width and height, so two pictures of the same size get the same values.
            JsonObject a = new JsonObject();
            a.add("gender", value(Req.n(box, "width") > .7 * Req.n(box, "height") ? "Male" : "Female"));
            a.add("age", value(Math.round(20 + 40 * spread(parts(f)))));
            a.add("smile", value(Math.round(1000 * mouth / (x(f, "face", "face_contour_right_15") - x(f, "face", "face_contour_left_15"))) / 10.0));
            JsonObject beauty = new JsonObject();
            double score = Math.round(1000 - 1000 * spread(e)) / 10.0;
            beauty.addProperty("male_score", score);
            beauty.addProperty("female_score", score);
            a.add("beauty", beauty);
            JsonObject face = new JsonObject();
            face.addProperty("face_token", Store.md5(o.get("request_id").getAsString()));
            face.add("face_rectangle", box);
            face.add("landmark", f.get("landmark"));
            face.add("attributes", a);
            JsonArray faces = new JsonArray();
            faces.add(face);
            o.add("faces", faces);
            return o;
        });
    }

    private static JsonObject last(Req r) {
        java.util.List<JsonObject> l = r.db.where("faces", "user_id", r.uid());
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The picture's size with its laid-out landmarks and face box. */
    private static JsonObject face(BufferedImage img) {
        JsonObject f = new JsonObject();
        f.addProperty("width", img.getWidth());
        f.addProperty("height", img.getHeight());
        f.add("landmark", landmark(img.getWidth(), img.getHeight()));
        f.add("face_rectangle", rectangle(img.getWidth(), img.getHeight()));
        return f;
    }

    static JsonObject landmark(int w, int h) {
        JsonObject l = new JsonObject();
        for (Object[] p : POINTS) {
            if (!l.has((String) p[0])) l.add((String) p[0], new JsonObject());
            JsonObject xy = new JsonObject();
            xy.addProperty("x", (int) Math.round((double) p[2] * w));
            xy.addProperty("y", (int) Math.round((double) p[3] * h));
            l.getAsJsonObject((String) p[0]).add((String) p[1], xy);
        }
        return l;
    }

    private static JsonObject rectangle(int w, int h) {
        JsonObject box = new JsonObject();
        box.addProperty("top", (int) Math.round(TOP * h));
        box.addProperty("left", (int) Math.round(LEFT * w));
        box.addProperty("width", (int) Math.round(WIDTH * w));
        box.addProperty("height", (int) Math.round((CHIN - TOP) * h));
        return box;
    }

    private static int x(JsonObject f, String part, String point) {
        return f.getAsJsonObject("landmark").getAsJsonObject(part).getAsJsonObject(point).get("x").getAsInt();
    }

    private static int y(JsonObject f, String part, String point) {
        return f.getAsJsonObject("landmark").getAsJsonObject(part).getAsJsonObject(point).get("y").getAsInt();
    }

    /** 三庭: hairline to brows, brows to nose, nose to chin, each as a share of the face's height. */
    static double[] parts(JsonObject f) {
        JsonObject box = f.getAsJsonObject("face_rectangle");
        double brow = (y(f, "left_eyebrow", "left_eyebrow_15") + y(f, "left_eyebrow", "left_eyebrow_47")
                + y(f, "right_eyebrow", "right_eyebrow_15") + y(f, "right_eyebrow", "right_eyebrow_47")) / 4.0;
        double nose = y(f, "nose", "nose_midline_56");
        double[] d = {brow - Req.n(box, "top"), nose - brow, Req.n(box, "top") + Req.n(box, "height") - nose};
        return share(d);
    }

    /** 五眼: cheek to eye, left eye, between the eyes, right eye, eye to cheek, across the eye line. */
    static double[] eyes(JsonObject f) {
        double[] d = {x(f, "left_eye", "left_eye_0") - x(f, "face", "face_contour_left_15"),
                x(f, "left_eye", "left_eye_31") - x(f, "left_eye", "left_eye_0"),
                x(f, "right_eye", "right_eye_0") - x(f, "left_eye", "left_eye_31"),
                x(f, "right_eye", "right_eye_31") - x(f, "right_eye", "right_eye_0"),
                x(f, "face", "face_contour_right_15") - x(f, "right_eye", "right_eye_31")};
        return share(d);
    }

    private static double[] share(double[] d) {
        double sum = 0;
        for (double v : d) sum += v;
        double[] s = new double[d.length];
        for (int i = 0; i < d.length; i++) s[i] = d[i] / sum;
        return s;
    }

    /** How far the shares stray from equal ones, summed. */
    private static double spread(double[] s) {
        double out = 0;
        for (double v : s) out += Math.abs(v - 1.0 / s.length);
        return out;
    }

    /** The shares as "1:1.08:1.17", each over the first. */
    static String ratio(double[] s) {
        StringBuilder sb = new StringBuilder("1");
        for (int i = 1; i < s.length; i++) sb.append(':').append(new DecimalFormat("0.##").format(s[i] / s[0]));
        return sb.toString();
    }

    private static String verdict(double share, double n, String more, String less) {
        return Math.abs(share - 1 / n) <= .02 ? "标准" : share > 1 / n ? more : less;
    }

    private static JsonObject result(JsonObject f) {
        double[] p = parts(f), e = eyes(f);
        JsonObject d = Req.pick(f, "uaf_id", "user_id");
        d.addProperty("parts_ratio", ratio(p));
        String[] names = {"上庭", "中庭", "下庭"}, keys = {"one_part", "two_part", "three_part"};
        for (int i = 0; i < 3; i++)
            d.addProperty(keys[i], names[i] + "占" + new DecimalFormat("0.#").format(100 * p[i]) + "%，" + verdict(p[i], 3, "偏长", "偏短"));
        d.addProperty("eyes_ratio", ratio(e));
        String[] eyeNames = {"左侧脸宽", "左眼宽", "两眼间距", "右眼宽", "右侧脸宽"};
        String[] eyeKeys = {"one_eye", "lefteye", "three_eye", "righteye", "five_eye"};
        for (int i = 0; i < 5; i++)
            d.addProperty(eyeKeys[i], "第" + (i + 1) + "眼结果：" + eyeNames[i] + "为" + new DecimalFormat("0.##").format(e[i] / e[1]) + "眼宽，"
                    + verdict(e[i], 5, "偏宽", "偏窄"));
        return d;
    }

    /** The picture with its landmarks marked. */
    private static byte[] marked(BufferedImage img, JsonObject landmark) throws java.io.IOException {
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(img, 0, 0, null);
        g.setColor(new Color(0x2EC4C4));
        int r = Math.max(2, img.getWidth() / 100);
        for (String part : landmark.keySet())
            for (String point : landmark.getAsJsonObject(part).keySet()) {
                JsonObject xy = landmark.getAsJsonObject(part).getAsJsonObject(point);
                g.fillOval(xy.get("x").getAsInt() - r, xy.get("y").getAsInt() - r, 2 * r, 2 * r);
            }
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        return bytes.toByteArray();
    }

    private static JsonObject value(Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof String) o.addProperty("value", (String) v);
        else o.addProperty("value", (Number) v);
        return o;
    }
}
