/*
 * Exposes the repository's sex, height and weight read and write calls through the
 * PersonInfoService router interface; the @RouterService annotation lets other modules look the
 * service up through the router library.
 */
package com.belrebex.qoffice.biz.persondetail.profile;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.router.service.PersonInfoService;

import io.reactivex.Observable;

@RouterService
public class ProfileRouterService implements PersonInfoService {
    @Override
    public Observable<Integer> getSexAndHW() {
        return DataRegistry.getInstance().getPersonDetailRepository().getSexAndHW2();
    }

    @Override
    public Observable<Integer> setInfoByType(int bodyType, int value) {
        return DataRegistry.getInstance().getPersonDetailRepository().setInfoByType(bodyType,value);
    }
}
