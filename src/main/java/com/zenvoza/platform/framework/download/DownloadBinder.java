/*
 * Runs the download queue behind the bound service. The tasks map holds every known task, while
 * the jobs map holds only those waiting or downloading, which a two-thread pool runs. enqueue
 * creates or reuses a task, marks it waiting and submits a Job; Job.run marks it downloading,
 * streams the body to disk through transfer, and ends in completed or failed. pause and setPaused
 * remove the job and set its stopped flag, which transfer checks between reads. Map and state
 * changes lock this binder, and listener calls go through the handler.
 */
package com.zenvoza.platform.framework.download;

import android.os.Binder;
import android.os.Handler;
import android.os.SystemClock;

import com.zenvoza.platform.framework.download.task.DownloadListener;
import com.zenvoza.platform.framework.download.task.DownloadStoreBase;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.download.task.request.DownloadRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载队列。Tasks are keyed by their key (the file hash). Two tasks download at a time, the others
 * wait. States: 1 waiting, 3 downloading, 4 paused, 5 completed, 6 failed. Every change is saved
 * to the store and posted to the listeners on the DownloadHandler's thread.
 */
public class DownloadBinder extends Binder {
    private static final int EVENT_STATE = 0;
    private static final int EVENT_PROGRESS = 1;
    private static final int EVENT_DELETED = 2;
    private static final int EVENT_ERROR = 3;

    private final BaseDownloadService service;
    private final DownloadStoreBase store;
    private final Handler handler;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Two threads, so a third enqueued job stays waiting in the executor queue until one of the
     * running ones ends.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    /**
     * A key is present only from enqueue until its job is paused, deleted or finishes, so
     * containsKey means waiting or downloading.
     */
    private final HashMap<String, Job> jobs = new HashMap<String, Job>();
    /**
     * Holds the listener given to enqueue for that key; it is called after the shared listeners
     * and is dropped when the task is deleted.
     */
    private final HashMap<String, DownloadListener> taskListeners = new HashMap<String, DownloadListener>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<DownloadCallback>();

    DownloadBinder(BaseDownloadService service, DownloadStoreBase store, Handler handler) {
        this.service = service;
        this.store = store;
        this.handler = handler;
        List<DownloadTask> saved = store.query(null, null);
        if (saved != null) {
            for (DownloadTask task : saved) {
                // A task that was waiting or downloading when the process ended is paused now.
                if (task.getState() == DownloadTask.STATE_WAITING || task.getState() == DownloadTask.STATE_DOWNLOADING) {
                    task.setState(DownloadTask.STATE_PAUSED);
                }
                // The waiting-to-paused change is held only in memory until the next store.update
                // for that task.
                tasks.put(task.getKey(), task);
            }
        }
    }

    /**
     * Queues a new task, or resumes the paused, failed or completed task with the same key.
     * False if that task is already waiting or downloading.
     */
    public synchronized boolean enqueue(DownloadRequest request, DownloadListener listener) {
        DownloadTask task = tasks.get(request.getKey());
        if (task == null) {
            // DownloadRequest is a DownloadTask, so the request object itself becomes the stored
            // task, with the id that insert returns.
            task = request;
            task.setId(store.insert(task));
            tasks.put(task.getKey(), task);
        } else if (jobs.containsKey(task.getKey())) {
            return false;
        } else if (task.getState() == DownloadTask.STATE_COMPLETED) {
            // A completed task queued again restarts from byte 0, while paused or failed ones keep
            // haveRead so that transfer can resume with a Range header.
            task.setHaveRead(0);
        }
        if (listener != null) {
            taskListeners.put(task.getKey(), listener);
        }
        task.setIsDelete(0);
        task.setExt11(String.valueOf(System.currentTimeMillis()));
        Job job = new Job(task);
        jobs.put(task.getKey(), job);
        setState(task, DownloadTask.STATE_WAITING);
        // Assigned while the lock is still held, so a pause, which also takes the lock, always
        // finds future set.
        job.future = executor.submit(job);
        return true;
    }

    /**
     * Stops a waiting or downloading task; the file and the offset stay for a resume.
     */
    public synchronized void pause(String key) {
        Job job = jobs.remove(key);
        if (job != null) {
            // stop sets the flag and cancels without interrupting, so a running transfer only ends
            // at its next check of stopped.
            job.stop();
            setState(job.task, DownloadTask.STATE_PAUSED);
        }
    }

    public synchronized void pauseAll() {
        for (String key : new ArrayList<String>(jobs.keySet())) {
            pause(key);
        }
    }

    /**
     * Takes a waiting task out of the queue; like pause, the task stays (paused).
     */
    public void cancel(String key) {
        pause(key);
    }

    /**
     * Stops and deletes the task, and with deleteFile its file too.
     */
    public synchronized void setPaused(DownloadTask task, boolean deleteFile) {
        // Unlike pause, this drops the task from the map and from the store, so a later enqueue
        // with this key inserts a new row.
        String key = task.getKey();
        Job job = jobs.remove(key);
        if (job != null) {
            job.stop();
        }
        tasks.remove(key);
        store.delete(key);
        if (deleteFile) {
            new File(task.getFilePath()).delete();
        }
        // The deletion is posted to onTaskInserted with 6 before the per-key listener is removed;
        // post looks that listener up at once, so it still gets this event.
        post(task, EVENT_DELETED, 6);
        taskListeners.remove(key);
    }

    public synchronized DownloadTask getTask(String key) {
        return tasks.get(key);
    }

    public synchronized boolean isActive(String key) {
        DownloadTask task = tasks.get(key);
        return task != null && task.getState() == DownloadTask.STATE_DOWNLOADING;
    }

    /**
     * True while the task waits in the queue for a free download thread.
     */
    public synchronized boolean isFinished(String key) {
        DownloadTask task = tasks.get(key);
        return task != null && task.getState() == DownloadTask.STATE_WAITING;
    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addTaskListener(DownloadListener listener) {
        addListener(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void addCallback(DownloadCallback callback) {
        callbacks.add(callback);
    }

    void exit() {
        // shutdown does not stop running jobs; onDestroy calls pauseAll first, so the jobs find
        // stopped set and end.
        executor.shutdown();
        for (DownloadCallback callback : callbacks) {
            callback.exit();
        }
    }

    private void setState(DownloadTask task, int state) {
        task.setState(state);
        // Any state but downloading clears the speed, so a paused, failed or finished task reports
        // 0 KB/s.
        if (state != DownloadTask.STATE_DOWNLOADING) {
            task.getStats().setSpeed(0);
        }
        store.update(task);
        post(task, EVENT_STATE, state);
    }

    private synchronized void post(final DownloadTask task, final int event, final int value) {
        final DownloadListener own = taskListeners.get(task.getKey());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DownloadListener> targets = new ArrayList<DownloadListener>(listeners);
                if (own != null) {
                    targets.add(own);
                }
                for (DownloadListener listener : targets) {
                    // Example: a change to state 4 calls onStateChanged and then, by falling
                    // through, onTaskInserted; state 6 calls only onStateChanged, and the
                    // EVENT_ERROR that follows calls onError and onTaskUpdated.
                    switch (event) {
                        case EVENT_STATE:
                            listener.onStateChanged(task, value);
                            // A state change is also an update of the task, but a failure: EVENT_ERROR follows it.
                            if (value == DownloadTask.STATE_FAILED) {
                                break;
                            }
                        case EVENT_PROGRESS:
                        case EVENT_DELETED:
                            listener.onTaskInserted(task, value);
                            break;
                        default:
                            listener.onError(task, value);
                            listener.onTaskUpdated(task, value);
                    }
                }
            }
        });
    }

    /**
     * Writes the file from the saved offset on. Returns -1 when the body was read to its end (or
     * the job was stopped), otherwise the HTTP status that refused the download.
     */
    private int transfer(Job job) throws IOException {
        DownloadTask task = job.task;
        File file = new File(task.getFilePath());
        // A missing file restarts at 0 even if haveRead is larger; for example, haveRead 5000 with
        // no file on disk sends no Range header.
        long offset = file.exists() ? task.getHaveRead() : 0;
        Request.Builder builder = new Request.Builder().url(task.getResUrl());
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        Response response = client.newCall(builder.build()).execute();
        try {
            // A 200 reply to a Range request means the range was ignored, so writing starts over
            // at byte 0.
            if (response.code() == 200) {
                // The server sent the whole file.
                offset = 0;
            } else if (response.code() != 206) {
                // Any code but 200 or 206, such as 404 or 416, becomes the value Job.run posts
                // with EVENT_ERROR.
                return response.code();
            }
            if (job.stopped) {
                return -1;
            }
            ResponseBody body = response.body();
            // contentLength is -1 when unknown, which leaves fileSize unchanged; for example,
            // offset 5000 and 20000 remaining bytes give fileSize 25000.
            if (body.contentLength() > 0) {
                task.setFileSize(offset + body.contentLength());
            }
            file.getParentFile().mkdirs();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                // Truncating at the offset drops any bytes past haveRead, including the whole old
                // file on a restart at 0, before new data is written.
                out.setLength(offset);
                out.seek(offset);
                task.setHaveRead(offset);
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                long tickTime = SystemClock.elapsedRealtime();
                long tickSize = offset;
                int n;
                while (!job.stopped && (n = in.read(buffer)) != -1) {
                    // The write and the offset update share the binder lock, so a pause sees a
                    // chunk either fully counted or not written at all.
                    synchronized (this) {
                        if (job.stopped) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        task.setHaveRead(task.getHaveRead() + n);
                    }
                    long now = SystemClock.elapsedRealtime();
                    if (now - tickTime >= 1000) {
                        // Bytes since the last tick per elapsed ms, scaled to KB/s; for example,
                        // 1536000 bytes over 1500 ms gives 1536000*1000/1500/1024 = 1000.
                        task.getStats().setSpeed((int) ((task.getHaveRead() - tickSize) * 1000 / (now - tickTime) / 1024));
                        tickTime = now;
                        tickSize = task.getHaveRead();
                        store.update(task);
                        post(task, EVENT_PROGRESS, DownloadTask.STATE_DOWNLOADING);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        return -1;
    }

    private class Job implements Runnable {
        final DownloadTask task;
        /**
         * volatile because pause sets it on another thread while transfer reads it in its loop.
         */
        volatile boolean stopped;
        Future<?> future;

        Job(DownloadTask task) {
            this.task = task;
        }

        void stop() {
            stopped = true;
            // cancel(false) only drops a job still in the executor queue; a job that is already
            // running must see stopped.
            future.cancel(false);
        }

        @Override
        public void run() {
            synchronized (DownloadBinder.this) {
                if (stopped) {
                    return;
                }
                // The stopped check and the state change share the lock, so a job paused before it
                // starts never reports downloading.
                setState(task, DownloadTask.STATE_DOWNLOADING);
            }
            int error;
            try {
                error = transfer(this);
            } catch (Exception e) {
                service.log("download failed: " + task.getResUrl() + " " + e);
                // 0 marks an exception as a failure, distinct from -1 and from any HTTP status
                // code.
                error = 0;
            }
            synchronized (DownloadBinder.this) {
                if (stopped) {
                    // Paused or deleted meanwhile: keep the last offset.
                    store.update(task);
                    return;
                }
                jobs.remove(task.getKey());
                setState(task, error == -1 ? DownloadTask.STATE_COMPLETED : DownloadTask.STATE_FAILED);
                if (error != -1) {
                    post(task, EVENT_ERROR, error);
                }
            }
        }
    }
}
