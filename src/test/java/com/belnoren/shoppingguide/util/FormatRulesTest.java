/*
 * Pins the number formatting that drops trailing zeros and pads clock units to two digits, and the
 * parsing of "yyyy-MM-dd HH:mm:ss" text into epoch seconds.
 */
package com.belnoren.shoppingguide.util;

import static org.junit.Assert.assertEquals;

import com.belnoren.shoppingguide.util.format.NumberFormatter;
import com.belnoren.shoppingguide.util.time.TimeUtils;

import org.junit.Test;

/**
 * The number and time rules that the goods rows and countdowns rest on.
 */
public class FormatRulesTest {

    @Test
    public void pricesAndCountsLoseTrailingZeros() {
        assertEquals("9.9", NumberFormatter.formatNumber("9.90"));
        assertEquals("12", NumberFormatter.formatNumber("12.00"));
        assertEquals("1200", NumberFormatter.formatNumber("1200"));
        // null gives the empty string rather than throwing.
        assertEquals("", NumberFormatter.formatNumber(null));
    }

    @Test
    public void clockUnitsHaveTwoDigits() {
        assertEquals("05", NumberFormatter.formatTimeUnit(5));
        assertEquals("59", NumberFormatter.formatTimeUnit(59));
    }

    @Test
    public void startTimesAreEpochSeconds() {
        long start = TimeUtils.toTimestamp("2026-12-12 10:00:00");
        // Only differences are checked, so the result holds in any time zone: 1 h 2 min 5 s is
        // 3600 + 120 + 5 = 3725 seconds.
        assertEquals(3725, TimeUtils.toTimestamp("2026-12-12 11:02:05") - start);
        assertEquals(86400, TimeUtils.toTimestamp("2026-12-13 10:00:00") - start);
        // Text that does not parse gives 0.
        assertEquals(0, TimeUtils.toTimestamp("not a time"));
    }
}
