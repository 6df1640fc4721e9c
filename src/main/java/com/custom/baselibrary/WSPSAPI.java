/*
 * Singleton client through which service calls go. Every GetData and InsertData overload reduces
 * to Call, which form-encodes the method name and parameters, POSTs them, and parses the whole
 * reply as one JSON object. A network failure does not throw; it comes back as an object of the
 * same shape, so callers test Status. Calls block, so they must run on a background thread or
 * under a thread policy that permits them.
 */
package com.custom.baselibrary;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web-service client. Every call is a form POST to GlVars.Api_Link with field Method and one field
 * per named parameter; the reply is a JSON object {"Status","ErrorMessage","Data"}.
 */
public class WSPSAPI {
    private static WSPSAPI mInstance;

    public static WSPSAPI Instance() {
        // Created lazily without locking. The object has no fields, so two instances created at
        // once would behave alike.
        if (mInstance == null)
            mInstance = new WSPSAPI();
        return mInstance;
    }

    public JSONObject GetData(String pStrMethod) throws JSONException {
        return Call(pStrMethod, new String[0], new Object[0]);
    }

    public JSONObject GetData(String pStrMethod, String pStrParam, Object pObjValue) throws JSONException {
        return Call(pStrMethod, new String[] { pStrParam }, new Object[] { pObjValue });
    }

    public JSONObject GetData(String pStrMethod, String[] pStrParams, Object[] pObjValues) throws JSONException {
        return Call(pStrMethod, pStrParams, pObjValues);
    }

    /**
     * Builds its request the same way GetData does, and only the method name sent tells the two
     * apart.
     */
    public JSONObject InsertData(String pStrMethod, String[] pStrParams, Object[] pObjValues) throws JSONException {
        return Call(pStrMethod, pStrParams, pObjValues);
    }

    public JSONObject InsertData(String pStrMethod, String pStrJSON) throws JSONException {
        // The whole JSON text travels as one form field named pStrJSON.
        return Call(pStrMethod, new String[] { "pStrJSON" }, new Object[] { pStrJSON });
    }

    private JSONObject Call(String pStrMethod, String[] pStrParams, Object[] pObjValues) throws JSONException {
        try {
            // Every name and value is URL-encoded, so an & or = inside a value cannot split
            // fields. Example: method GetItems with pIntId 5 sends Method=GetItems&pIntId=5.
            StringBuilder lSbBody = new StringBuilder("Method=").append(URLEncoder.encode(pStrMethod, "UTF-8"));
            // Names and values are paired by index, so pObjValues must be at least as long as
            // pStrParams.
            for (int i = 0; i < pStrParams.length; i++) {
                // A null value is sent as an empty field, not as the text null.
                String lStrValue = pObjValues[i] == null ? "" : String.valueOf(pObjValues[i]);
                lSbBody.append('&').append(URLEncoder.encode(pStrParams[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(lStrValue, "UTF-8"));
            }
            // The link is read on every call: SettingsActivity may have changed it.
            HttpURLConnection lConn = (HttpURLConnection) new URL(GlVars.Api_Link).openConnection();
            lConn.setRequestMethod("POST");
            lConn.setDoOutput(true);
            lConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream lOut = lConn.getOutputStream();
            lOut.write(lSbBody.toString().getBytes("UTF-8"));
            lOut.close();
            // An HTTP error status makes getInputStream throw IOException, so it also becomes the
            // error object below.
            InputStream lIn = lConn.getInputStream();
            // \A matches only at the start of the input, so next() returns the whole stream as one
            // token. An empty body throws NoSuchElementException, which this method does not
            // catch.
            String lStrReply = new Scanner(lIn, "UTF-8").useDelimiter("\\A").next();
            lIn.close();
            // A reply that is not a JSON object throws JSONException to the caller instead of
            // returning an error object.
            return new JSONObject(lStrReply);
        } catch (IOException e) {
            JSONObject lJsnErr = new JSONObject();
            lJsnErr.put("Status", "Error");
            lJsnErr.put("ErrorMessage", String.valueOf(e.getMessage()));
            // Data is an empty array, so a caller reading rows finds none rather than a missing
            // key.
            lJsnErr.put("Data", new JSONArray());
            return lJsnErr;
        }
    }
}
