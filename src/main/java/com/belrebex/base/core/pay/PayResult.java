package com.belrebex.base.core.pay;

/**
 * The answer to a payment: its status ("9000" paid, "6001" not finished), the server's code, and
 * the text that the payment returned.
 */
public class PayResult {

    private final String status;
    private final String code;
    private final String result;

    public PayResult(String status, String code, String result) {
        this.status = status;
        this.code = code;
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
