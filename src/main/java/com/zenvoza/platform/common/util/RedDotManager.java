/*
 * Tracks which UI positions should show a red dot. Slot records are kept by position, and a dot is
 * due when a record has state 1 and a version that differs from the one last saved in
 * CyouSettings. markRead saves that version, forgets the record and posts a refresh to registered
 * listeners on the main thread.
 */
package com.zenvoza.platform.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvoza.platform.common.model.SlotRecord;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 红点管理类
 */

public class RedDotManager {
    /**
     * Keyed by SlotRecord position, so a later record for the same position replaces the earlier
     * one.
     */
    private Hashtable<Integer, SlotRecord> items = new Hashtable<>();

    private ArrayList<ListenerRef> listeners = new ArrayList<>();

    /**
     * Listeners are held softly, so registering one does not keep it alive under memory pressure.
     * Equality uses only the hash taken at construction, which stays valid after the referent is
     * cleared. Two listeners with equal hashCode therefore count as one.
     */
    private static class ListenerRef extends SoftReference<RefreshListener> {
        private final int hash;

        public ListenerRef(RefreshListener listener) {
            super(listener);
            hash = listener.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            int hashCode = obj.hashCode();
            return hash == hashCode;
        }

        @Override
        public int hashCode() {
            return hash;
        }
    }

    private static RedDotManager instance;
    public static synchronized RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    private RedDotManager() {
    }

    public void addListener(RefreshListener listener) {
        if (listener != null) {
            // contains matches by stored hash, so a listener already registered is not added a
            // second time.
            if (!listeners.contains(new ListenerRef(listener))) {
                listeners.add(new ListenerRef(listener));
            }
        }
    }

    public void removeListener(RefreshListener listener) {
        if (listener != null) {
            if (listeners.contains(new ListenerRef(listener))) {
                listeners.remove(new ListenerRef(listener));
            }
        }
    }

    public void notifyListeners() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Entries whose listener has been reclaimed stay in the list and are skipped here.
                for (ListenerRef listener : listeners) {
                    if (listener!=null&&listener.get() != null) {
                        listener.get().onRefresh();
                    }
                }
            }
        });
    }

    public void addItems(List<SlotRecord> items) {
        if (items != null && items.size() > 0) {
            for (SlotRecord item : items) {
                addItem(item);
            }
        }
    }

    public void addItem(SlotRecord item) {
        if (items != null&&item!=null) {
            items.put(item.getPosition(), item);
        }
    }

    /**
     * 判断某个位置是否有红点
     */
    public boolean hasNewDot(int position) {
        if (items != null) {
            SlotRecord item = items.get(position);
            String lastVersion = CyouSettings.getPrefs().getRedDotVersion(position);
            // For example, a record at position 2 with state 1 and version "5", against a saved
            // "0", shows a dot. After markRead(2) saves "5", no dot appears until a record with
            // another version, such as "6", is added.
            if (item != null && item.getState() == 1 && !TextUtils.equals(item.getVersion(), lastVersion)) {
                return true;
            }
        }
        return false;
    }

    public void markRead(int position) {
        if (items != null) {
            SlotRecord item = items.get(position);
            if (item != null) {
                CyouSettings.getPrefs().setRedDotVersion(position, item.getVersion());
                // Dropping the record makes hasNewDot false for this position. Listeners are
                // notified even when no record existed there.
                items.remove(position);
            }
            notifyListeners();
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
