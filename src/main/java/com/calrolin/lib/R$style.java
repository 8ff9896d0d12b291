package com.calrolin.lib;

/**
 * Type byte 0x0b marks styles; AppTheme 0x7f0b000e is entry 14. These ids go to setTheme or a
 * style attribute, not to getString.
 */
public final class R$style {
    public static final int AppTheme = 0x7f0b000e;
    public static final int elex337logincheckbox = 0x7f0b000f;
    public static final int mobile337user = 0x7f0b0010;
    public static final int pay_car_value_style = 0x7f0b0011;
}
