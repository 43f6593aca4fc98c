package com.zenvoza.platform;

import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.stub.server.StubServer;

/** The program's Application, started as a new process and pointed at a fresh stand-in server on 127.0.0.1. */
public class TestApplication extends CYouApplication {

    public static StubServer server;

    @Override
    public void onCreate() {
        // a new process: no singleton, receiver or settings left by an earlier test in this JVM
        DownloadJobTest.freshProcess();
        if (server != null) server.stop();
        server = StubServer.start(0);
        ApiConfig.useLiveServer = false;
        ApiConfig.testServerAddress = "127.0.0.1:" + server.getPort();
        super.onCreate();
    }
}
