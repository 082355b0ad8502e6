/*
 * Contract that a module implements so it can be handed the Application and register itself.
 */
package com.belrebex.router.service;

import android.app.Application;

public interface ApplicationRegistrar {
    /**
     * 当前模块在application的onCreate中的调用方法
     */
    void register(Application context);

}
