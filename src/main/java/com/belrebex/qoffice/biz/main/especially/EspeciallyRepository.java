package com.belrebex.qoffice.biz.main.especially;

import io.reactivex.Completable;

/**
 * The users the current account follows especially: asked for one by one, added and removed
 * from the person detail screen.
 */
public interface EspeciallyRepository extends EspeciallyHelper {

    Completable addEspecially(String uid, String name);

    Completable cancelEspecially(String uid);
}
