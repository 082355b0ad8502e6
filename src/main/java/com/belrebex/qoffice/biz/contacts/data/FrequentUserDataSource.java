/*
 * Declares how frequently used contacts are counted, saved, updated, listed, checked, cleared and
 * refreshed; saves return RxJava Completables and the other members work directly. The default
 * methods are extra names that forward unchanged to these members.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;

public interface FrequentUserDataSource {

    int getFrequentCount();

    Completable saveFrequentUser(String userId);

    Completable saveFrequentUserWithName(String uid, String name);

    Completable saveFrequentUsers(final ArrayList<String> uids);

    Completable saveFrequentUserVos(List<IUserVo> users);

    void updateFrequentUser(String uid, String name);

    List<FrequentUserVo> getFrequentUsers();

    boolean isFrequentUser(String uid);

    void clearFrequentUsers();

    void refreshFrequentUsers();

    void setFrequentEnabled(boolean enabled);

    // Callers name these members so too.

    default Completable addContacts(List<IUserVo> users) {
        // addContacts and inviteUsers both go to saveFrequentUserVos; an ArrayList<IUserVo>
        // already is a List<IUserVo>, so the list is passed without a copy.
        return saveFrequentUserVos(users);
    }

    default Completable inviteUsers(ArrayList<IUserVo> users) {
        return saveFrequentUserVos(users);
    }

    default Completable addMembers(ArrayList<String> uids) {
        return saveFrequentUsers(uids);
    }

    default Completable deleteFrequentUser(String uid) {
        return saveFrequentUser(uid);
    }

    default boolean isFrequentContact(String uid) {
        return isFrequentUser(uid);
    }

    /**
     * addRecentContact and reportContact are two names for updateFrequentUser with the same uid
     * and name.
     */
    default void addRecentContact(String uid, String name) {
        updateFrequentUser(uid, name);
    }

    default void reportContact(String uid, String name) {
        updateFrequentUser(uid, name);
    }
}
