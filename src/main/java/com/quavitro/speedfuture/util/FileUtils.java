/*
 * Reads a whole file into a byte array through a buffered copy loop, and lists the file names in a
 * directory while deleting zero-length entries.
 */
package com.quavitro.speedfuture.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {



    /**
     * 读取本地文件,返回以byte为单位的字节数组
     * 
     * @return
     * @throws IOException
     */
    public static byte[] readLocalFile(String fileName) throws IOException {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream is = new FileInputStream(fileName)) {
            return toByteArray(is);
        }
    }


    /**
     * 从InputStream中读数据，先放入一个ByteArrayOutputStream中，再通过ByteArrayOutputStream对象的toByteArray()方法得到byte[]形式的数据并返回
     * 
     * @param input
     * @return
     * @throws IOException
     */
    private static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 2];
        int n = 0;
        // read returns -1 at end of stream, and only the n bytes actually read are copied, e.g. a
        // 5000-byte file arrives as 2048, 2048 and 904.
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * 获取目录下的文件名列表，同时删除其中的空文件
     */
    public static List<String> getFileList(String path) {
        File dir = new File(path);
        List<String> fileNames = new ArrayList<>();
        // A path that is missing or not a directory yields an empty list, while a listFiles
        // failure yields null, so callers must handle both.
        if (!dir.isDirectory()) {
            return fileNames;
        }
        File[] entries = dir.listFiles();
        if (entries == null) {
            return null;
        }
        for (int i = 0; i < entries.length; i++) {
            // Empty entries are deleted without checking whether deletion succeeded, and are left
            // out of the result.
            if (entries[i].length() == 0) {
                entries[i].delete();
                continue;
            }
            fileNames.add(entries[i].getName());
        }
        return fileNames;
    }




}
