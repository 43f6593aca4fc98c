/*
 * Builds the base API URL from one of two hosts, chosen by a mutable static flag.
 */
package com.zenvoza.platform.data.api;

public class ApiConfig {
    // When false, requests go to the test server
    public static boolean useLiveServer = true;
    public static String testServerAddress = "192.168.2.161:8911";

    private static String selectHost() {
        return useLiveServer ? "api.platform.example" : testServerAddress;
    }

    /**
     * Reads the flag on every call, so changing useLiveServer affects every later request; the URL
     * ends in a question mark.
     */
    public static String getApiUrl() {
        return "http://" + ApiConfig.selectHost() + "/api/v1?";
    }
}
