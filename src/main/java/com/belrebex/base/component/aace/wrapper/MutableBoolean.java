package com.belrebex.base.component.aace.wrapper;

import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * The boolean holder under the name some clients use; the admin-apply calls read it as
 * isAdminExist().
 */
public class MutableBoolean extends NumberResultListener {

    public MutableBoolean() {
    }

    public MutableBoolean(boolean value) {
        super(value);
    }

    public boolean isAdminExist() {
        return get();
    }
}
