package com.belnoren.shoppingguide.util;

import android.os.CountDownTimer;

/**
 * A countdown: onTick every countDownInterval ms with the time left, then onFinish.
 */
public abstract class CountDownHelper extends CountDownTimer {

    /**
     * Subclasses supply onTick and onFinish.
     */
    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
