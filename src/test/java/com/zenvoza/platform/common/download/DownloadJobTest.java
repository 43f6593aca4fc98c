package com.zenvoza.platform.common.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.common.app.LocalAppManager;
import com.zenvoza.platform.common.core.AppManager;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.common.util.UpdateManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DownloadJobTest extends JobTest {

    /**
     * Starts the app's services as a new process would: the singletons an earlier test left in
     * this JVM are dropped, Robolectric hands bindService the download service's binder, and
     * AppManager.init (CYouApplication.onCreate's step) runs again.
     */
    public static void startServices() {
        try {
            set(AppManager.class, "instance", null);
            Constructor<LocalAppManager> local = LocalAppManager.class.getDeclaredConstructor();
            local.setAccessible(true);
            set(LocalAppManager.class, "INSTANCE", local.newInstance());
            set(DownloadManager.class, "service", null);
            ((Map<?, ?>) get(DownloadManager.class, "connections")).clear();
            ((java.util.List<?>) get(DownloadManager.class, "pendingListeners")).clear();
            set(DownloadRegistry.class, "initialized", false);
            ((Map<?, ?>) get(DownloadRegistry.class, "tasks")).clear();
            set(DownloadDao.class, "instance", null);
            set(DownloadDbHelper.class, "instance", null);
            set(DownloadSettings.class, "instance", null);
            set(UpdateManager.class, "instance", null);
            set(LocalBroadcastManager.class, "mInstance", null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        AppManager.getInstance().init();
    }

    private static Object get(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
