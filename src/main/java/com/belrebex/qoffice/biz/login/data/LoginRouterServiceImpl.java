/*
 * Exposes the current login session to other modules through the UserSessionService router
 * interface, marked for lookup by the RouterService annotation. Each method delegates to the
 * AccountManager singleton, except the two type getters, which return fixed constants.
 */
package com.belrebex.qoffice.biz.login.data;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.router.service.UserSessionService;

import java.util.List;

@RouterService
public class LoginRouterServiceImpl implements UserSessionService {

	@Override
	public boolean isLogin() {
		return AccountManager.getInstance().isLoggedIn();
	}

	@Override
	public long getNowTime() {
		return AccountManager.getInstance().getServerTime();
	}

	@Override
	public String getUserId() {
		return AccountManager.getInstance().getUserId();
	}

	@Override
	public String getPhone() {
		return AccountManager.getInstance().getUserName();
	}

	@Override
	public void quickLogin() {
		// Returns void, so any outcome of sendPackageNode is not reported back to the caller.
		AccountManager.getInstance().sendPackageNode();
	}

	@Override
	public List<Long> getOrgIds() {
		return AccountManager.getInstance().getOrgIds();
	}

	@Override
	public long getCurrentOrgId() {
		return AccountManager.getInstance().getCurrentOrgId();
	}

	public String getUserName() {
		return AccountManager.getInstance().getPhone();
	}

	@Override
	public int getTypeOrg() {
		// Fixed type code for an organisation; getTypeTeam returns 2, so the two codes never
		// collide.
		return 1;
	}

	@Override
	public int getTypeTeam() {
		return 2;
	}
}
