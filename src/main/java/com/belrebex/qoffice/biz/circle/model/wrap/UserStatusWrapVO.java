package com.belrebex.qoffice.biz.circle.model.wrap;

public class UserStatusWrapVO {

    private boolean canUse;

    public boolean isCanUse() {
        return canUse;
    }

}
