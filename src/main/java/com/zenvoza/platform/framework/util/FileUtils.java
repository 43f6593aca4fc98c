package com.zenvoza.platform.framework.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件读写工具. I/O errors are printed and reported through the return value, never thrown.
 */
public class FileUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * Makes the parent folders and an empty file. With replace set, an existing file is deleted
     * first.
     */
    public static boolean createFile(String path, boolean replace) {
        File file = new File(path);
        if (replace) {
            file.delete();
        }
        file.getParentFile().mkdirs();
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Makes the folder path, or with parentOnly set only the folders above it.
     */
    public static boolean makeDirs(String path, boolean parentOnly) {
        File dir = parentOnly ? new File(path).getParentFile() : new File(path);
        return dir.mkdirs();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static List<File> listFiles(String dir) {
        File[] files = new File(dir).listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
    }

    /**
     * The part after the last dot of the last path segment, or "" when there is none.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getMimeType(String path) {
        String type = URLConnection.guessContentTypeFromName(getFileName(path));
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * null when the file cannot be read.
     */
    public static byte[] readBytes(String path) {
        try {
            return readStream(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file's UTF-8 text; empty when it cannot be read.
     */
    public static StringBuilder readText(String path) {
        StringBuilder text = new StringBuilder();
        byte[] bytes = readBytes(path);
        if (bytes != null) {
            text.append(new String(bytes, UTF8));
        }
        return text;
    }

    public static boolean writeBytes(String path, byte[] bytes) {
        return write(path, bytes, false);
    }

    public static boolean writeText(String path, String text, boolean append) {
        return write(path, text.getBytes(UTF8), append);
    }

    /**
     * Copies the stream into the file and closes the stream.
     */
    public static boolean writeFile(String path, InputStream in) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static boolean write(String path, byte[] bytes, boolean append) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path, append);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /**
     * Closes the input stream when done.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            close(in);
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
