package com.zenvoza.platform.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/**
 * 安装APK
 */
public class AppInstaller {

    /**
     * Hands the file to the system installer.
     */
    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Installs silently with "pm install -r" and blocks until it ends. Returns pm's exit code
     * (0 installed, 1 failed), or -1 when pm could not be run.
     */
    public static int installForResult(Context context, String path) {
        Process process = null;
        try {
            process = new ProcessBuilder("pm", "install", "-r", path)
                    .redirectErrorStream(true).start();
            InputStream out = process.getInputStream();
            byte[] buffer = new byte[1024];
            while (out.read(buffer) != -1) {
                // pm's output is only drained so that it cannot block.
            }
            return process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
