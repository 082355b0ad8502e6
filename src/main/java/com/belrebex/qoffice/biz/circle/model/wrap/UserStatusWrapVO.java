package com.belrebex.qoffice.biz.circle.model.wrap;

/**
 * The user's standing in the organization's work circle: whether the user may use it, and
 * whether the user manages it. The server sends the two flags in this order.
 */
public class UserStatusWrapVO {
    private boolean canUse;
    private boolean manager;

    public UserStatusWrapVO(boolean canUse, boolean manager) {
        this.canUse = canUse;
        this.manager = manager;
    }

    public boolean isCanUse() {
        return canUse;
    }
}
