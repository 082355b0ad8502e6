package com.belrebex.uban;

/**
 * Constants sent to the server with the requests that name the app.
 */
public class AppConfig {

    /** The app type sent with activation SMS and organisation requests. */
    public static final int APP_TYPE = 0;

    /** The region this build serves. */
    public static final int regionCode = UrlConfig.regionCode;
}
