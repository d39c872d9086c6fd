package com.lanrivio.sleeptherapynew.utils;

import android.util.Log;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET helper for the background lookups.
 */
public class HttpHandler {

    private static final String TAG = "HttpHandler";

    /**
     * Returns the body of a GET on url, or null on any failure.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            InputStream in = conn.getInputStream();
            String body = IOUtils.toString(in, "UTF-8");
            in.close();
            conn.disconnect();
            return body;
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }
}
