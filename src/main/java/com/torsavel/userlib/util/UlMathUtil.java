package com.torsavel.userlib.util;

import java.text.DecimalFormat;

public class UlMathUtil {
    /**
     * A price in yuan as text, with at most two decimals (68 → "68", 9.9 → "9.9").
     */
    public static String getPrice(float price) {
        return new DecimalFormat("0.##").format(price);
    }
}
