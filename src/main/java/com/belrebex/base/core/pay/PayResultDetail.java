package com.belrebex.base.core.pay;

/**
 * The answer to paying a bill by its address: its status ("9000" paid, "6001" not finished) and a
 * message for the user.
 */
public class PayResultDetail {

    private final String status;
    private final String message;

    public PayResultDetail(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
