/*
 * Exercises DownloadManager against the download service from startServices. In the first test, a
 * task saved in DownloadDao with state 4 and 1000 bytes read resumes from that offset instead of
 * starting over. In the second, a URL the server answers with 404 leaves its task in state 6. That
 * status is broadcast, stored in memory and in the database, and announced to listeners as an
 * update. task builds a DownloadRequest whose key, title, package suffix and file name all come
 * from one key.
 */
package com.zenvoza.platform.framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.download.DownloadDao;
import com.zenvoza.platform.common.download.DownloadEventDispatcher;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.download.task.request.DownloadRequest;
import com.zenvoza.platform.framework.util.LocalBroadcast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DownloadBinderTest extends JobTest {

    /**
     * For example, "star" gives package com.example.star and file apkDir + "star.apk".
     */
    static DownloadRequest task(String key, String url) {
        DownloadRequest task = new DownloadRequest();
        task.setKey(key);
        task.setTitle(key);
        task.setPackageName("com.example." + key);
        task.setResUrl(url);
        task.setFilePath(AppDirs.apkDir + key + ".apk");
        return task;
    }

    @Test
    public void pausedTaskResumesFromSavedOffset() throws Exception {
        String url = "http://127.0.0.1:" + server().getPort() + "/files/com.example.starblaster-3.apk";
        byte[] whole;
        // The whole file is fetched directly first, to compare against what the download writes.
        try (InputStream in = new URL(url).openStream()) {
            whole = in.readAllBytes();
        }
        // the last run stopped after 1000 bytes; they stand on disk (marked, to tell them apart)
        DownloadJobTest.freshProcess();
        // The key is the same one enqueued later, so the saved record and the new request name the
        // same task.
        DownloadRequest saved = task("star", url);
        saved.setState(4);
        saved.setHaveRead(1000);
        saved.setFileSize(whole.length);
        File file = new File(saved.getFilePath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1000]);
        // The record is stored before the service starts, as a previous run would have left it.
        DownloadDao.getInstance().insert(saved);
        DownloadJobTest.startServices();
        startProgram(null);

        // A fresh request with no offset is enqueued, so any resume has to come from the saved
        // record.
        DownloadManager.enqueue(task("star", url), null);
        waitFor(() -> DownloadManager.getTask("star").getState() == 5);
        byte[] got = Files.readAllBytes(file.toPath());
        assertEquals(whole.length, got.length);
        // The first 1000 bytes are still the zeros written above, so they were not fetched again.
        assertArrayEquals(new byte[1000], Arrays.copyOf(got, 1000));
        // The rest matches the server's bytes from offset 1000 on, so the download resumed at
        // exactly that offset.
        assertArrayEquals(Arrays.copyOfRange(whole, 1000, whole.length), Arrays.copyOfRange(got, 1000, got.length));
        // The stored read count reaches the full length once the task is done.
        assertEquals(whole.length, DownloadDao.getInstance().queryByKey("star").getHaveRead());
    }

    @Test
    public void refusedDownloadFailsWithTheServersStatus() {
        DownloadJobTest.freshProcess();
        DownloadJobTest.startServices();
        startProgram(null);
        // A final array lets the anonymous receiver hand the state and error type back to the test
        // thread.
        final int[] reported = new int[2];
        LocalBroadcast.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported[0] = intent.getIntExtra("fileState", 0);
                reported[1] = intent.getIntExtra("errorType", 0);
            }
        }, new IntentFilter("com.zenvoza.platform.ACTION_DOWNLOAD_STATE_CHANGED"));
        final List<String> events = new ArrayList<>();
        DownloadEventDispatcher.DownloadEventListener listener = new DownloadEventDispatcher.DownloadEventListener() {
            public void onTaskInserted(DownloadTask task, int op) { events.add("inserted " + op); }
            public void onTaskUpdated(DownloadTask task, int op) { events.add("updated"); }
        };
        // Registered before the enqueue, so no event is missed.
        new DownloadEventDispatcher(listener).register();

        DownloadManager.enqueue(task("gone", "http://127.0.0.1:" + server().getPort() + "/files/gone.apk"), null);
        // The error type carries the server's HTTP status, 404 here.
        waitFor(() -> reported[1] == 404);
        // State 6 appears in the broadcast, in the in-memory task and in the stored record alike.
        assertEquals(6, reported[0]);
        assertEquals(6, DownloadManager.getTask("gone").getState());
        assertEquals(6, DownloadDao.getInstance().queryByKey("gone").getState());
        waitFor(() -> events.contains("updated"));   // pages hear of an error, not of a deletion (6)
        // No onTaskInserted call with op 6 was recorded.
        assertFalse(events.contains("inserted 6"));
    }
}
