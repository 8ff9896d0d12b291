package air.DragonEmpire;

/**
 * Integer resources, type 0x08. The integer itself lives in the resource table; these fields hold
 * only the ID passed to Resources.getInteger.
 */
public final class R$integer {
    public static final int google_play_services_version=0x7f080002;
    public static final int hs__chat_max_lines=0x7f080001;
    public static final int hs__conversation_detail_lines=0x7f080000;
}
