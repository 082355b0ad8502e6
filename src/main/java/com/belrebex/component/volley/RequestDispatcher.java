package com.belrebex.component.volley;

/** The RequestQueue under the name ComponentManager starts it by. */
public class RequestDispatcher extends RequestQueue {

    public RequestDispatcher(Cache cache) {
        super(cache);
    }
}
