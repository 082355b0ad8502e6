/*
 * Refresh contract with three entry points: plain, by a String key, or reporting a Boolean and a
 * String through a callback.
 */
package com.belrebex.router.service;

import com.common.util.callback.BiResultCallback;

public interface CallbackService {
    void refreshWithCallback(BiResultCallback<Boolean, String> callback);

    void refresh();

    void refreshByKey(String key);
}
