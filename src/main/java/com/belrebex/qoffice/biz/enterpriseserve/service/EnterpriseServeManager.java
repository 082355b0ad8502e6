/*
 * One shared instance turns a blocking SSO client call into an Observable that runs on each
 * subscribe and emits the address once.
 */
package com.belrebex.qoffice.biz.enterpriseserve.service;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.modem.Sso139ServiceClient;

import io.reactivex.Observable;

/**
 * Enterprise-service calls outside the service tab: the signed-in address of the online service
 * for a user.
 */
public class EnterpriseServeManager {

    private static final EnterpriseServeManager instance = new EnterpriseServeManager();

    public static EnterpriseServeManager getInstance() {
        return instance;
    }

    public Observable<String> getServiceUrl(String userName) {
        return Observable.fromCallable(() -> {
            KfUrlHolder url = new KfUrlHolder();
            // The client fills url and returns a status code; any nonzero code becomes an
            // AceException on the stream's error path instead of an emitted value.
            int code = Sso139ServiceClient.get().getSsoUrl(userName, url);
            if (code != 0) {
                throw new AceException(code);
            }
            return url.get();
        });
    }
}
