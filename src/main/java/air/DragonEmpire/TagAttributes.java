/*
 * Plain holder for one tag's attributes: type, link, color, size, bold, source span, margins, line
 * spacing, and columns and rows occupied.
 */
package air.DragonEmpire;

final class TagAttributes {

    public FormatTag tagType;
    public String link;
    public String color;
    public float size;
    public boolean bold;

    /**
     * 在原字符串中的起始位置
     */
    public int start;

    /**
     * 在原字符串中的结束位置
     */
    public int end;


    public float marginTop, marginRight, marginBottom, marginLeft;

    public float lineSpacing;

    /**
     * 指所占列数
     */
    int column;

    /**
     * 指所占行数
     */
    int row;

}
