/*
 * Logs under a single fixed tag, dropping messages whose level is below the one set in output.
 */
package com.calrolin.payment.v3.utils;

import android.util.Log;

public class L {

    private static final String ELEX = "PaymentMobile";
    private static final int  VERBOSE = 1;
    private static final int  DEBUG = 2;
    private static final int  INFO = 3;
    private static final int  WARN = 4;
    private static final int  ERROR = 5;
    /**
     * With output at 2 (DEBUG), v is suppressed while d, i and w are written; e ignores the level
     * and always logs.
     */
    private static final int output = 2;

    public static void v(String message) {
        if (output <= VERBOSE) {
            Log.v(ELEX, message);
        }
    }

    public static void d(String message) {
        if (output <= DEBUG) {
            Log.d(ELEX, message);
        }
    }

    public static void i(String message) {
        if (output <= INFO) {
            Log.i(ELEX, message);
        }
    }

    public static void w(String message) {
        if (output <= WARN) {
            Log.w(ELEX, message);
        }
    }

    public static void e(String message) {
        Log.e(ELEX, message);
    }
}
