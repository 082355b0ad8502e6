/*
 * Contract for the signed-in session: login state, user id and phone, quick login, the current
 * time, organization and team type codes, and organization ids.
 */
package com.belrebex.router.service;

import java.util.List;

public interface UserSessionService {
    boolean isLogin();

    String getUserId();

    String getPhone();

    void quickLogin();

    long getNowTime();

    int getTypeOrg();

    int getTypeTeam();

    long getCurrentOrgId();

    List<Long> getOrgIds();
}
