/*
 * Answers the account requests in-process from the shared store r.db: phone codes, password or
 * code login, registration, password reset, third-party login and phone binding, profile and
 * upload all read and change user rows there. Every successful login returns a token from
 * r.db.login together with has_perfect.
 */
package com.alletra.qingmei.server;

import com.google.gson.JsonObject;

/** Area B: SMS codes, login, register, password reset, third-party login, profile, uploads. */
class AccountApi {

    static void register(LocalServer s) {
        s.on("mess/code", r -> {
            String phone = r.str("phone");
            if (!phone.matches("1\\d{10}")) return r.fail("请输入正确的手机号");
            // No SMS goes out here: the six-digit code is only kept in db.codes for that phone,
            // where login/code, register, forget and bind/phone check it through useCode.
            String code = String.format("%06d", r.db.random.nextInt(1000000));
            r.db.codes.put(phone, code);
            return r.ok(null, "验证码已发送");
        });
        s.on("login", r -> {
            JsonObject u = r.db.find("users", "phone", r.str("phone"));
            if (u == null) return r.fail("该手机号未注册");
            if (!Req.s(u, "pwd").equalsIgnoreCase(r.str("pwd"))) return r.fail("密码错误");
            return r.ok(login(r, u), "登录成功");
        });
        s.on("login/code", r -> {
            String phone = r.str("phone");
            if (!r.db.useCode(phone, r.str("code"))) return r.fail("验证码错误");
            JsonObject u = r.db.find("users", "phone", phone);
            return r.ok(login(r, u != null ? u : newUser(r, phone, "")), "登录成功");
        });
        s.on("register", r -> {
            String phone = r.str("phone");
            if (!phone.matches("1\\d{10}")) return r.fail("请输入正确的手机号");
            if (r.db.find("users", "phone", phone) != null) return r.fail("该手机号已注册");
            if (r.str("pwd").isEmpty()) return r.fail("请输入密码");
            if (!r.db.useCode(phone, r.str("code"))) return r.fail("验证码错误");
            return r.ok(login(r, newUser(r, phone, r.str("pwd"))), "注册成功");
        });
        s.on("forget", r -> {
            JsonObject u = r.db.find("users", "phone", r.str("phone"));
            if (u == null) return r.fail("该手机号未注册");
            if (r.str("pwd").isEmpty()) return r.fail("请输入密码");
            if (!r.db.useCode(r.str("phone"), r.str("code"))) return r.fail("验证码错误");
            u.addProperty("pwd", r.str("pwd").toLowerCase());
            return r.ok(login(r, u), "密码修改成功");
        });
        s.on("login/third", r -> {
            String openid = r.str("openid"), source = r.str("source");
            if (openid.isEmpty() || !source.matches("wx|qq|wb|ali")) return r.fail("授权失败");
            JsonObject u = r.db.find("users", source + "_openid", openid);
            JsonObject d;
            if (u != null) {
                d = login(r, u);
                d.addProperty("is_login", 1);
            } else {
                String token = Store.md5(source + openid + Store.now());
                r.db.thirdTokens.put(token, source + ":" + openid);
                d = new JsonObject();
                d.addProperty("token", token);
                d.addProperty("has_perfect", 0);
                d.addProperty("is_login", 0);
            }
            return r.ok(d);
        });
        s.on("bind/phone", r -> {
            String third = r.db.thirdTokens.get(r.str("token"));
            if (third == null) return r.fail("授权已失效，请重新登录");
            String phone = r.str("phone");
            if (!r.db.useCode(phone, r.str("code"))) return r.fail("验证码错误");
            JsonObject u = r.db.find("users", "phone", phone);
            if (u == null) u = newUser(r, phone, "");
            String[] p = third.split(":", 2);
            u.addProperty(p[0] + "_openid", p[1]);
            r.db.thirdTokens.remove(r.str("token"));
            return r.ok(login(r, u), "绑定成功");
        });
        s.onUser("user/info", r -> {
            JsonObject d = Req.pick(r.user, "user_id", "nickname", "avatar", "sex", "birthday", "address", "phone", "is_vip", "wx_openid");
            if (Req.s(d, "wx_openid").isEmpty()) d.remove("wx_openid");
            return r.ok(d);
        });
        s.onUser("user/info/edit", r -> {
            if (r.params.containsKey("nickname") && r.str("nickname").isEmpty()) return r.fail("请输入昵称");
            for (String k : new String[]{"nickname", "address", "avatar"})
                if (!r.str(k).isEmpty()) r.user.addProperty(k, r.str(k));
            if (r.params.containsKey("sex")) r.user.addProperty("sex", r.i("sex", 0));
            if (r.params.containsKey("birthday")) r.user.addProperty("birthday", r.l("birthday", 0));
            r.user.addProperty("has_perfect", 1);
            return r.ok(null, "保存成功");
        });
        s.on("upload", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) return r.fail("请选择文件");
            String name = r.fileNames.getOrDefault("file", "");
            // The bytes go into db.uploads rather than to a file host, named by the upload count
            // so far; the third upload of a.png becomes up/3.png.
            String saveName = "up/" + (r.db.uploads.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            r.db.uploads.put(saveName, file);
            JsonObject d = new JsonObject();
            d.addProperty("save_name", saveName);
            return r.ok(d, "上传成功");
        });
    }

    private static JsonObject login(Req r, JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("token", r.db.login(u));
        d.addProperty("has_perfect", Req.n(u, "has_perfect"));
        return d;
    }

    private static JsonObject newUser(Req r, String phone, String pwd) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("pwd", pwd.toLowerCase());
        u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("avatar", "");
        u.addProperty("sex", 0);
        u.addProperty("birthday", 0);
        u.addProperty("address", "");
        u.addProperty("is_vip", 0);
        u.addProperty("wx_openid", "");
        u.addProperty("has_perfect", 0);
        u.addProperty("balance", 0);
        u.addProperty("credits", 0);
        u.addProperty("sign_idx", 0);
        u.addProperty("last_sign_at", 0);
        u.addProperty("create_at", Store.now());
        return r.db.add("users", "user_id", u);
    }
}
