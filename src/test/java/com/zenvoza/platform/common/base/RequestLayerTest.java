/*
 * Drives ConfigRequest through three server states in turn: the test server, a local HTTP server
 * that answers 200 with a body that is not JSON, and that same address after it stops. Each
 * request records either success or an error message, which the asserts read.
 */
package com.zenvoza.platform.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.data.request.ConfigRequest;

import java.net.InetSocketAddress;

import org.junit.Test;

public class RequestLayerTest extends JobTest {

    /** A reply reaches the request's hook; an unreadable reply or no server fails with a message. */
    @Test
    public void repliesReachTheHooksAndFailuresKeepTheirMessage() throws Exception {
        assertTrue(new ConfigRequest().loadConfig().isSuccess());

        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer garbled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbled.createContext("/", exchange -> {
            byte[] body = "not json".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        garbled.start();
        ApiConfig.testServerAddress = "127.0.0.1:" + garbled.getAddress().getPort();
        ConfigRequest request = new ConfigRequest().loadConfig();
        assertFalse(request.isSuccess());
        assertEquals("数据解析失败", request.getErrorMessage());

        // Stopping with delay 0 closes the port at once, so the next request finds nothing
        // listening and reports the connection-failure message instead of the parse one.
        garbled.stop(0);
        request = new ConfigRequest().loadConfig();
        assertFalse(request.isSuccess());
        assertEquals("网络连接失败", request.getErrorMessage());
    }
}
