package com.belrebex.component.volley;

/** The raw bytes a request is answered with. */
public class NetworkResponse {
    public final byte[] data;

    public NetworkResponse(byte[] data) {
        this.data = data;
    }
}
