package com.belrebex.qoffice.biz.main.especially;

import java.util.Map;

import io.reactivex.Completable;

/**
 * The users the current account follows especially: asked for one by one, added and removed
 * from the person detail screen.
 */
public interface EspeciallyRepository extends EspeciallyHelper {

    /** uid to name, in the order they were added */
    Map<String, String> getEspeciallyUsers();

    Completable addEspecially(String uid, String name);

    Completable cancelEspecially(String uid);
}
