/*
 * Tests whether a File is usable: not null, a regular file rather than a directory, and holding at
 * least one byte.
 */
package com.ixnevex.assembly.util;

import java.io.File;

public class FileUtil {
    //文件存在且有内容
    public static boolean isFileEnable(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
