/*
 * Holds one upload's stream, file name and content type for RequestParams.
 */
package com.web.form;

import java.io.InputStream;

/**
 * 文件输入流行表包装用于发送post
 *
 */
class FileEntry {

    public InputStream stream;// 文件输入流
    public String fileName;// 文件名称
    public String contentType;// 内容类型

    public String getFileName() {
        if (fileName != null) {
            return this.fileName;
        } else {
            // A null name falls back to a fixed placeholder.
            return "nofilename";
        }
    }

}
