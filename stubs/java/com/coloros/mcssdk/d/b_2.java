/*
 * Stand-in for the OPPO push SDK (com.coloros.mcssdk, not served by any registry), under the short
 * names the app calls it by. There is no OPPO push service on this host: push is reported as not
 * supported, and a registration answers with an error code.
 */
package com.coloros.mcssdk.d;

import com.coloros.mcssdk.e.e;

import java.util.List;

/** Hears the answers of the push service: a(code, id) the registration. */
public interface b_2 {
    void a(int code, String regId);

    void a(int code);

    void a(int code, int value);

    void b(int code, int value);

    void b(int code, String value);

    void a(int code, List<e> list);

    void b(int code, List<e> list);

    void c(int code, List<e> list);

    void d(int code, List<e> list);

    void e(int code, List<e> list);

    void f(int code, List<e> list);

    void g(int code, List<e> list);

    void h(int code, List<e> list);

    void i(int code, List<e> list);
}
