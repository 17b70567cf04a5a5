package com.lanbeza.active.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtil {
    public static final int DEFAULT_DIGIT_NUMBER = 2;

    /**
     * The value rounded half up to the given number of decimals, e.g. (2.345, 2) gives 2.35.
     */
    public static double doubleValueFormatDigit(double value, int digit) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(digit, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * a / b rounded half up to scale decimals; 0 when b is 0.
     */
    public static float div(float a, float b, int scale) {
        if (b == 0) {
            return 0f;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).floatValue();
    }
}
