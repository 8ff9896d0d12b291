/*
 * Enumerates nine format tag kinds, with UNKNOWN as its own distinct value.
 */
package air.DragonEmpire;

enum FormatTag {
    UNKNOWN, COLOR, FONT, SIZE, BOLD, ITALIC, UNDERLINE, IMAGE, LINK
}
