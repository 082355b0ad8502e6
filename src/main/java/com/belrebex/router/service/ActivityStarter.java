/*
 * Contract for opening a screen picked by a String code, with an optional String or long argument.
 */
package com.belrebex.router.service;

import android.content.Context;

public interface ActivityStarter {
    void startActivity(Context context,String code);
    void startActivity(Context context,String code,String arg);
    void startActivity(Context context,String code,long arg);
}
