package com.belrebex.base.core.auth;

/**
 * The answer to an authorisation: its status ("9000" granted), the server's code and the code
 * that stands for the grant.
 */
public class AuthResult {

    private final String resultStatus;
    private final String resultCode;
    private final String authCode;

    public AuthResult(String resultStatus, String resultCode, String authCode) {
        this.resultStatus = resultStatus;
        this.resultCode = resultCode;
        this.authCode = authCode;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
