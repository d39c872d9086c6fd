package com.lanrivio.sleeptherapynew.utils;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches IP-based location JSON from a public service on a background thread.
 */
public class GetUserLocationInfo {

    String TAG = "UserLocation";

    // URL of the IP location service
    private final String url = "http://ip-api.com/json";
    JSONObject jsonObject;


    public GetUserLocationInfo() {

    }

    /**
     * Always returns null at once; the parsed result lands in jsonObject later, on the worker
     * thread, with no synchronization.
     */
    public JSONObject getUserLocation() {
        Thread background = new Thread(new Runnable() {

            // After call for background.start this run method call
            public void run() {
                HttpHandler sh = new HttpHandler();
                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(url);
                Log.e(TAG, "Response from url: " + jsonStr);

                // A null response or bad JSON leaves jsonObject as it was.
                if (jsonStr != null) {
                    try {
                        jsonObject = new JSONObject(jsonStr);
                    } catch (final JSONException e) {
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                    }
                }
            }

        });
        background.start();// Start Background Thread

        return null;
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetLocationDetail extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {


                try {
                    JSONObject locationObject = new JSONObject(jsonStr);


                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());

                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


        }

    }

}
