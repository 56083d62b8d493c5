package com.ixvatia.kj.zhixuebao.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for a money amount: digits with at most one point and 2 decimals, no leading point,
 * no leading zero before another digit ("05"), at most {@link #MAX_VALUE}. An edit that would break
 * this is dropped.
 */
public class CashierInputFilter implements InputFilter {

    private static final double MAX_VALUE = 9999999.99;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?") || Double.parseDouble(result) > MAX_VALUE) {
            return "";
        }
        return null;
    }
}
