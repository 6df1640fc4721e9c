/*
 * Thin wrapper over one private SharedPreferences file. Every instance, whatever Context opens it,
 * reads and writes the same stored values.
 */
package com.custom.baselibrary;

import android.content.Context;
import android.content.SharedPreferences;

/** Key/value settings kept across runs. */
public class SystemSession {
    private SharedPreferences mPrefs;

    public SystemSession(Context context) {
        mPrefs = context.getSharedPreferences("SystemSession", Context.MODE_PRIVATE);
    }

    public void addData(String pStrKey, String pStrValue) {
        // commit blocks until the value is written to storage, so the value survives even if the
        // process ends right after.
        mPrefs.edit().putString(pStrKey, pStrValue).commit();
    }

    /** The stored value, or "" when the key was never set. */
    public String getData(String pStrKey) {
        return mPrefs.getString(pStrKey, "");
    }
}
