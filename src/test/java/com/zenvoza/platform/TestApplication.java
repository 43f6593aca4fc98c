package com.zenvoza.platform;

import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.stub.server.StubServer;

/** The program's Application, pointed at a fresh stand-in server on 127.0.0.1 before it starts. */
public class TestApplication extends CYouApplication {

    public static StubServer server;

    @Override
    public void onCreate() {
        if (server != null) server.stop();
        server = StubServer.start(0);
        ApiConfig.useLiveServer = false;
        ApiConfig.testServerAddress = "127.0.0.1:" + server.getPort();
        super.onCreate();
    }
}
