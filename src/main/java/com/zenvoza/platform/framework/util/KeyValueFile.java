/*
 * Keeps string settings in a config.properties file inside a folder. open loads any existing file
 * once into memory, get reads only from memory, and put changes memory and then rewrites the whole
 * file.
 */
package com.zenvoza.platform.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 键值配置文件: one properties file kept in the given folder; every put is written through.
 */
public class KeyValueFile {

    private final File file;
    private final Properties values = new Properties();

    private KeyValueFile(File file) {
        this.file = file;
        // A missing file leaves the values empty; a read error is printed and the object still
        // opens.
        if (file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                values.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(in);
            }
        }
    }

    public static KeyValueFile open(File dir) {
        return new KeyValueFile(new File(dir, "config.properties"));
    }

    /**
     * null when the key is not stored.
     */
    public String get(String key) {
        return values.getProperty(key);
    }

    public void put(String key, String value) {
        // Memory changes before the write, so after a failed write get still returns the new value
        // while the file keeps the old one.
        values.setProperty(key, value);
        OutputStream out = null;
        try {
            // The folder is made on each write, so it need not exist when open is called.
            file.getParentFile().mkdirs();
            // FileOutputStream truncates the file and store writes every key, so each successful
            // put leaves the file holding all values in memory.
            out = new FileOutputStream(file);
            values.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
