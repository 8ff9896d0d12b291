/*
 * Holds mutable parse state for one format tag: its kind, nesting depth, source span and closed
 * flag.
 */
package air.DragonEmpire;

final class FormatState {

    /**
     * 当前格式对应的标签
     */ FormatTag tag;

    /**
     * 标签深度
     */
    int depth;

    /**
     * 打开标签在原文本中的起始位置
     */
    int openIndex;

    /**
     * 关闭标签在原文本中的结束位置
     */
    int closeIndex;

    /**
     * 当前标签是否已闭合
     */
    boolean closed;
}
