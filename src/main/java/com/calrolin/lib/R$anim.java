package com.calrolin.lib;

/**
 * Every value here shares type byte 0x04 after package byte 0x7f; only the low four hex digits
 * differ, e.g. l2rin 0x7f040002 is entry 2.
 */
public final class R$anim {
    public static final int d2uin = 0x7f040000;
    public static final int d2uout = 0x7f040001;
    public static final int l2rin = 0x7f040002;
    public static final int l2rout = 0x7f040003;
    public static final int r2lin = 0x7f040004;
    public static final int r2lout = 0x7f040005;
    public static final int u2din = 0x7f040006;
    public static final int u2dout = 0x7f040007;
}
