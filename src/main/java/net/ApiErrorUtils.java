/*
 * Maps a request failure to the text shown to the driver by exception type, checking HTTP status
 * first, then I/O, then JSON parsing.
 */
package net;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failed request into the text shown to the driver.
 */
public class ApiErrorUtils {

    public static String getMessage(Throwable e) {
        if (e instanceof HttpException) {
            // e.g. a 502 reply becomes 服务器异常(502).
            return "服务器异常(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof IOException) {
            return "网络异常，请检查网络连接";
        }
        if (e instanceof JsonParseException) {
            return "数据解析异常";
        }
        // Any other error shows its own message, or 请求失败 when that is null.
        return e.getMessage() != null ? e.getMessage() : "请求失败";
    }
}
