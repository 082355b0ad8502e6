/*
 * Declares status lookups by org and employee id or by uid, together with a full load, a refresh
 * and a clear. The default methods only forward to the six abstract ones under alternative names,
 * so an implementer supplies just those six.
 */
package com.belrebex.qoffice.userstatus;

import com.belrebex.qoffice.userstatus.model.UserStatusVO;

import io.reactivex.Observable;

import java.util.Map;

public interface UserStatusService {

    void refresh();

    Observable<Map<Long, Map<String, UserStatusVO>>> loadAll();

    UserStatusVO getStatus(long orgId, String employeeId);

    Observable<UserStatusVO> getStatusAsync(long orgId, String employeeId);

    UserStatusVO getStatusByUid(String uid);

    void clear();

    default UserStatusVO getUserStatus(long orgId, String employeeId) {
        return getStatus(orgId, employeeId);
    }

    /**
     * Overload choice depends on the argument type: a primitive long picks the synchronous variant
     * above, and a boxed Long picks this asynchronous one. A null Long fails when it is unboxed
     * for getStatusAsync.
     */
    default Observable<UserStatusVO> getUserStatus(Long orgId, String employeeId) {
        return getStatusAsync(orgId, employeeId);
    }

    default UserStatusVO getUserStatus(String uid) {
        return getStatusByUid(uid);
    }

    default Observable<Map<Long, Map<String, UserStatusVO>>> getAllUserStatus() {
        return loadAll();
    }

    default Observable<Map<Long, Map<String, UserStatusVO>>> observeUserStatus() {
        return loadAll();
    }
}
