package com.belnoren.shoppingguide.util.format;

import java.math.BigDecimal;

public class NumberFormatter {

    /**
     * A price or count without trailing zeros: "9.90" gives "9.9", "12.00" gives "12". Text that
     * is not a number comes back unchanged, null as "".
     */
    public static String formatNumber(String number) {
        if (number == null) {
            return "";
        }
        try {
            // toPlainString keeps "100" as "100"; the stripped value alone would print as "1E+2".
            return new BigDecimal(number).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * Two digits for a clock unit: 5 gives "05".
     */
    public static String formatTimeUnit(int value) {
        // Only non-negative values come out as two digits.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
