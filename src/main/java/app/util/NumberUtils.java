/*
 * Decimal arithmetic on BigDecimal that takes and returns strings, plus one rounding helper for
 * doubles.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额等十进制数字的计算，参数和结果都是数字文字，按 BigDecimal 计算，保留位数时四舍五入。
 */
public class NumberUtils {

    private static BigDecimal of(String value) {
        // A null or blank string counts as zero; any other non-numeric text throws
        // NumberFormatException.
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    public static String multiply(String a, String b, int scale) {
        return of(a).multiply(of(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String divide(String a, String b, int scale) {
        // A zero or blank b throws ArithmeticException. For example, divide("10","3",2) gives
        // "3.33".
        return of(a).divide(of(b), scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String subtract(String a, String b, int scale) {
        return of(a).subtract(of(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * a 大于、等于、小于 b 时分别为 1、0、-1。
     */
    public static int compare(String a, String b) {
        return of(a).compareTo(of(b));
    }

    public static String scale(String value, int scale) {
        // For example, scale("2.345",2) gives "2.35"; toPlainString never uses exponent notation.
        return of(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static double round(double value, int scale) {
        // valueOf starts from the double's shortest decimal text, so round(2.675,2) gives 2.68.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
