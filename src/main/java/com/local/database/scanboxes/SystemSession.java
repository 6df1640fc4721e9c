/*
 * Same store under this package's name. It opens the same preferences file as the base class, so
 * values are shared with it.
 */
package com.local.database.scanboxes;

import android.content.Context;

/** Key/value store kept across runs (scanned-box totals). */
public class SystemSession extends com.custom.baselibrary.SystemSession {
    public SystemSession(Context context) {
        super(context);
    }
}
