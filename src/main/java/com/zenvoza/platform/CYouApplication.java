/*
 * Sets up process-wide services: MultiDex first, then, in the main process only, site config,
 * Umeng analytics, AppManager, a greenDAO session on the "cgx_data" database and a PushPresenter
 * that registers for push. The session and the presenter live in static fields that stay null in
 * other processes, so dispatchAnalyticsEvent and onTerminate check them before use.
 */
package com.zenvoza.platform;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.umeng.analytics.MobclickAgent;
import com.zenvoza.platform.common.core.AppManager;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.data.db.DaoMaster;
import com.zenvoza.platform.data.db.DaoSession;
import com.zenvoza.platform.data.db.OpenHelper;
import com.zenvoza.platform.framework.log.Logger;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.presenter.PushPresenter;

public class CYouApplication extends BaseApplication {

    private static DaoSession database;

    private static PushPresenter analyticsManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // by the time setup starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once in each process of the app; this guard keeps analytics, database and
        // push setup to the main process.
        if (CommonUtils.isMainProcess(getApplicationContext())) {

            SiteConfig.loadConfig();

            MobclickAgent.UMAnalyticsConfig umConfigInfo = new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY",
                    CommonUtils.getChannel(), MobclickAgent.EScenarioType.E_UM_NORMAL, true);
            MobclickAgent.startWithConfigure(umConfigInfo);

            MobclickAgent.setDebugMode(Logger.isEnabled());
            AppManager.getInstance().init();

            //开启数据库
            org.greenrobot.greendao.database.Database db = new OpenHelper(this, "cgx_data").getWritableDb();

            DaoMaster master = new DaoMaster(db);
            database = master.newSession();

            analyticsManager = new PushPresenter(this);
            analyticsManager.onInit();
            analyticsManager.registerPush();
        }
    }

    /**
     * Passes the event code to claimDailyReward on the push presenter, and does nothing outside
     * the main process where that presenter was never created.
     */
    public static void dispatchAnalyticsEvent(int event) {
        if (analyticsManager != null) {
            analyticsManager.claimDailyReward(event);
        }
    }

    @Override
    public void onTerminate() {
        if (database != null) {
            database.clear();
        }

        if (analyticsManager != null) {
            analyticsManager.onDestroy();
        }

        super.onTerminate();
    }
}
