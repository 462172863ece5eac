/*
 * Builds paths for files under directories provided by SDcardUtil, reports whether a named file
 * exists, and turns a byte count into a short size string. getLocalFileSize chains
 * getLocalFilePath, a stream opened on that path, and formatFileSize.
 */
package com.belnerel.ailockphone.util;

import app.util.log.Logger;

import com.alraren.common.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class YiLongFileUtil {

    /**
     * 格式化文件大小
     *
     * @return fileS文件大小:若小于1024B,则保留两位小数的B;若小于1048576B,则保留两位小数的K;
     * 若小于1073741824B则保留两位小数的M;若大于1073741824B则保留两位小数的G
     */
    public static String formatFileSize(long fileS) {
        // Always two decimals, with thresholds in powers of 1024: 1536 gives "1.50K" and
        // 1073741824 gives "1.00G".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero and negative sizes yield an empty string rather than "0B".
        if (fileS < 1) {
            fileSizeString = "";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1024 * 1024) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) fileS / (1024 * 1024)) + "M";
        } else {
            fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024)) + "G";
        }
        return fileSizeString;
    }

    /**
     * 获取下载文件路径
     * @return path
     */
    public static String getDownloadApkPath() {
        // Fixed file name inside the APK directory obtained from SDcardUtil.
        return new File(SDcardUtil.getApkPath(), "BOSSPhone.apk").getPath();
    }

    /**
     * 获取文件路径
     * @return path
     */
    public static String getLocalFilePath(String fileName) {
        return new File(SDcardUtil.getFilePath(), fileName).getPath();
    }

    /**
     * 获取本地文件大小
     * @return size
     */
    public static String getLocalFileSize(String fileName) {
        String fileSize = "";
        try {
            File f;
            f = new File(getLocalFilePath(fileName));
            try (FileInputStream fis = new FileInputStream(f)) {
                // The size comes from the stream's int available() count; try-with-resources
                // closes the stream, and any exception, such as a missing file, is logged and
                // leaves the empty string.
                fileSize = YiLongFileUtil.formatFileSize(fis.available());
            }
        } catch (Exception e) {
            Logger.error(YiLongFileUtil.class.getName(), "getLocalFileSize 异常", e);
        }
        return fileSize;
    }

    /**
     * 描述：判断一个文件是否存在.
     *
     * @param fileName 文件名
     * @return true or false
     */
    public static boolean isDownloaded(String fileName) {
        // A null or empty name returns false before any path is built.
        if (StringUtil.isEmpty(fileName)) {return false;}
        final String filePath = getLocalFilePath(fileName);
        return com.alraren.common.file.FileUtil.exists(filePath);
    }


}
