package air.DragonEmpire;

/**
 * Plurals resources, type 0x0a. The ID goes to getQuantityString, which picks the text form from
 * the count it is given.
 */
public final class R$plurals {
    public static final int hs__notification_content_title=0x7f0a0000;
}
