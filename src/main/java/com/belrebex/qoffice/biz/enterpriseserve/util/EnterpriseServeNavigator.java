/*
 * Sends a user without team access toward creating or authorizing a team. showCreateTeamDialog
 * shows a confirm dialog whose label and confirm action both depend on whether OrgTypeManager
 * reports existing orgs; confirming either starts CreateTeamActivity or calls openAuthorizePage.
 * openAuthorizePage reads the current org from AccountManager, fetches its admin role types, and
 * on the main thread opens a web page chosen by org type and role.
 */
package com.belrebex.qoffice.biz.enterpriseserve.util;

import android.content.Context;
import android.net.Uri;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.uban.UrlConfig;

import java.util.List;

public class EnterpriseServeNavigator {

	/**
	 * 提示创建或认证团队
	 */
	public static void showCreateTeamDialog(Context mContext) {
		boolean hasOrgs = OrgTypeManager.getInstance().hasOrgs();
		CommonDialog dialog = new CommonDialog(mContext);
		dialog.setTitleAndDesc("", mContext.getString(R.string.service_click_app_toast));
		// hasOrgs is read once and reused by the confirm action, so the label and the action stay
		// in step even if org state changes while the dialog is open.
		dialog.setConfirmText(mContext.getString(hasOrgs ? com.belrebex.base.R.string.create_team : R.string.verify_team));
		dialog.setCancelText(mContext.getString(com.belrebex.base.R.string.i_know));
		dialog.show();
		dialog.setConfirmListener(()->handleTeamAction(hasOrgs, mContext));
	}

	private static void handleTeamAction(boolean hasOrgs, Context mContext) {
		if (hasOrgs)
			CreateTeamActivity.start(mContext);
		else openAuthorizePage(mContext);
	}

	public static void openAuthorizePage(Context mContext) {
		long orgId = AccountManager.getInstance().getCurrentOrgId();
		String orgName = AccountManager.getInstance().getCurrentOrgName();
		// For TYPE_ORG orgs the resources page URL is used whatever roles come back; only other
		// org types reach the authorize page with an isAdmin flag.
		boolean isOrg = OrgTypeManager.getInstance().getEnterpriseType2(orgId) == OrgTypeManager.TYPE_ORG;
		DataRegistry.getInstance().getContactsRepository().getAdminRoleTypes(AccountManager.getInstance()
				.getCurrentOrgId())
				.compose(RxSchedulers.mainThread())
				.subscribe(list -> openAuthorize(mContext, isOrg, orgName, orgId, list), e -> openAuthorizeOnError(mContext, isOrg, orgName, orgId, e));
	}

	// 角色列表为空或包含 0、5 时以管理员身份打开
	private static void openAuthorize(Context mContext, boolean isOrg, String orgName, long orgId, List list) throws Exception {
		// Example: roles [3] give isAdmin=0, while [] or [5, 3] give isAdmin=1.
		if (!CollectionUtils.isEmpty(list) && !list.contains(0) && !list.contains(5))
			CommonWebViewActivity.startWithOrgId(mContext, isOrg ? UrlConfig.RESOURCES_PAGE_URL : "https://admin.workspace.example/htmls/authorize/index.html?isAdmin=0&orgName=" + Uri.encode(orgName), orgId);
		else
			CommonWebViewActivity.startWithOrgId(mContext, isOrg ? UrlConfig.RESOURCES_PAGE_URL : "https://admin.workspace.example/htmls/authorize/index.html?isAdmin=1&orgName=" + Uri.encode(orgName), orgId);
	}

	private static void openAuthorizeOnError(Context mContext, boolean isOrg, String orgName, long orgId, Throwable e) throws Exception {
		// A failed role lookup opens the page with isAdmin=0, the same as a non-admin role list.
		CommonWebViewActivity.startWithOrgId(mContext, isOrg ? UrlConfig.RESOURCES_PAGE_URL : "https://admin.workspace.example/htmls/authorize/index.html?isAdmin=0&orgName=" + Uri.encode(orgName), orgId);
	}
}
