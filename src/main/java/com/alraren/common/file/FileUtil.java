/*
 * Checks for or deletes a file by path, each through a new java.io.File.
 */
package com.alraren.common.file;

import java.io.File;

public class FileUtil {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
