package com.belrebex.router.service;

import android.app.Activity;

import com.belrebex.router.ActionCallback;

import org.json.JSONObject;

public interface JsonActionService {

    /**
     * Needs an Activity, not a Context, and an ActionCallback for JSONObject data.
     */
    void execute(Activity context, ActionCallback<JSONObject> cache);
}
