/*
 * Groups one line's index, length and depth with its position and size.
 */
package air.DragonEmpire;

final class LineMetrics {
    int index;

    int length;

    int depth;

    /**
     * 指x轴上的坐标
     */
    float x;

    /**
     * 指y轴上的坐标
     */
    float y;

    float width;

    float height;
}
