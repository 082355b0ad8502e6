package com.belrebex.router.service;

import android.app.Activity;

import com.belrebex.router.SessionCache;

import org.json.JSONObject;

public interface JsonActionService {

    /**
     * Needs an Activity, not a Context, and a SessionCache holding JSONObject data.
     */
    void execute(Activity context, SessionCache<JSONObject> cache);
}
