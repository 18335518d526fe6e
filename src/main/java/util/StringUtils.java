/*
 * String helpers for forms and requests: emptiness checks, null-to-empty, password and phone
 * formatting, zero padding, JSON and request parameters. signParams builds on buildParams and
 * hashes the sorted pairs with md5, so the sign is computed over the same null-free map that is
 * sent.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.util.AppPrefs;
import app.util.JsonUtils;
import app.util2.AppConfig;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * 为 null、空串或只有空白字符时为 true。
     */
    public static boolean isBlank(CharSequence text) {
        // trim removes only characters up to U+0020, so a string of full-width spaces is not
        // blank.
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * null 转为空串，其余原样返回。
     */
    public static String format(String text) {
        return text == null ? "" : text;
    }

    /**
     * 与提示文案一致：6-16 位字母或数字。
     */
    public static boolean isValidPassword(String password) {
        // matches needs the whole string to fit, so "abc123!" is false; null is false rather than
        // throwing.
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 手机号中间四位打码，如 138****0000；不足 11 位时原样返回。
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Example: "12345678901" gives "123" + "****" + "8901"; anything past 11 characters is
        // kept after index 7.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 当前连的是测试环境（设置里的“测试环境”开关）。
     */
    public static boolean isTestEnvironment() {
        return AppPrefs.isDebugUrl();
    }

    /**
     * 不足 length 位时左侧补 0，如 padWithZeros(5, 2) 为 "05"。
     */
    public static String padWithZeros(int number, int length) {
        // Longer numbers are not cut, so padWithZeros(123, 2) is "123"; the sign counts toward
        // width, so padWithZeros(-5, 3) is "-05".
        return String.format("%0" + length + "d", number);
    }

    public static String toJson(Object data) {
        return JsonUtils.toJson(data);
    }

    /**
     * 表单参数：复制一份并去掉值为 null 的项（@FieldMap 不接受 null 值）。
     */
    public static Map<String, String> buildParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        // params must not be null; the copy leaves the caller's map untouched.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * 在 buildParams 的基础上加 sign：按键名排序的 key=value 用 & 连接，末尾接 &key=当日密钥，取 MD5 小写十六进制。
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        Map<String, String> result = buildParams(params);
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order; for {b=2, a=1} the string is
        // "a=1&b=2&key=" plus the daily key, with values not URL-encoded.
        for (Map.Entry<String, String> entry : new TreeMap<>(result).entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(AppConfig.getDailyEncryptKey());
        // sign is added after hashing, so it is not part of the signed text, and an incoming sign
        // entry is overwritten.
        result.put("sign", md5(builder.toString()));
        return result;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps each byte non-negative so it prints as exactly two hex
                // digits: 16 bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
