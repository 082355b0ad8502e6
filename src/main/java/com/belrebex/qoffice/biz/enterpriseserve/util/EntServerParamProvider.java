/*
 * Builds a new EntServerParam on each call. User id, mobile (taken from getUserName), org id,
 * token and EC codes come from the AccountManager singleton at that moment, the client fields are
 * fixed values, and the org type comes from UrlConfig.REGION_CODE. The result therefore reflects
 * whichever account and org are current when it is called.
 */
package com.belrebex.qoffice.biz.enterpriseserve.util;

import com.belrebex.protocol.homepage.EntServerParam;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

public class EntServerParamProvider {


	public static EntServerParam createServerParam(){
		EntServerParam param=new EntServerParam();
		param.setUid(AccountManager.getInstance().getUserId());
		param.setMobile(AccountManager.getInstance().getUserName());
		param.setOrgId(AccountManager.getInstance().getCurrentOrgId());
		param.setApiVer(17);
		param.setHwToken(AccountManager.getInstance().getHwToken());
		param.setAppVersion("1.0.0");
		param.setOs("android");
		param.setLanguage("zh_CN");
		param.setEcids(AccountManager.getInstance().getEcCodes());
		param.setOrgType(UrlConfig.REGION_CODE);
		return param;
	}
}
