/*
 * Declares one contract for asking an Activity-bound feature to act on an integer request code.
 */
package com.belrebex.router.service;

import android.app.Activity;

public interface ActivityRequestService {
    void requestWithCode(Activity context, int code);
}
