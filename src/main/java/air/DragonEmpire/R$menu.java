package air.DragonEmpire;

/**
 * Menu resources, type 0x0d. The IDs are passed to MenuInflater.inflate, which adds their items to
 * an existing Menu.
 */
public final class R$menu {
    public static final int hs__add_conversation_menu=0x7f0d0000;
    public static final int hs__faqs_fragment=0x7f0d0001;
    public static final int hs__messages_menu=0x7f0d0002;
    public static final int hs__show_conversation=0x7f0d0003;
}
