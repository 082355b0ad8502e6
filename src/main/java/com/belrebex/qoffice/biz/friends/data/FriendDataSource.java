/*
 * Declares the contract for friend data: friend list reads and refreshes, friend requests,
 * invitations, and matching of phone contacts against registered users. The abstract methods mix
 * three styles. Some return values synchronously, others deliver results through a DataCallback,
 * and matchContacts returns an RxJava Observable. The default methods add no behaviour of their
 * own: each forwards to abstract methods, and only syncFriends calls two.
 */
package com.belrebex.qoffice.biz.friends.data;

import com.belrebex.base.core.db.generator.FriendEntity;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface FriendDataSource {
    void deleteRequest(String uid, DataCallback<Void> callback);

    void acceptFriend(SimpleUser user, DataCallback<Void> callback);

    void isMobileRegister(String uid, DataCallback<Boolean> callback);

    void clearCache();

    void clearRequests();

    FriendEntity getFriendByMobile(String mobile);

    FriendEntity getFriendByUid(String uid);

    List<FriendVo> getFriendList();

    List<ContactsMatchedVo> getMatchedContacts();

    Map<String, FriendStatus> getMatchedInfo(List<String> contactsMobile);

    FriendVo getFriendVo(String uid);

    void getUserName(String uid, DataCallback<String> callback);

    void searchFriendByMobile(String uid, DataCallback<SimpleUser> callback);

    boolean isFriend(String uid);

    Observable<List<ContactsMatchedVo>> matchContacts(List<Contacts> contacts, boolean force);

    void getRequestData(DataCallback<List<FriendVo>> callback);

    void removeFriend(String uid, DataCallback<Void> callback);

    void sendFriendRequests(ArrayList<String> uids, DataCallback<Void> callback);

    void matchNewContacts();

    void queryContactsMatched(DataCallback<List<ContactsMatchedVo>> callback);

    void getMyFriends(DataCallback<List<FriendVo>> callback);

    void refreshFriends();

    void refreshMyFriends(DataCallback<List<FriendVo>> callback);

    void refreshMatched();

    void syncFriendRequests();

    void inviteFriend(String id, String mobile, FriendSource source, String reason, String token, DataCallback<Void> callback);

    void queryRequestsFromDB(DataCallback<List<FriendVo>> callback);

    // Callers name these members so too.

    default void addFriend(String uid, String mobile, FriendSource source, String sourceArg, String content, DataCallback<Void> callback) {
        // Arguments pass by position, so sourceArg arrives as inviteFriend's reason and content as
        // its token.
        inviteFriend(uid, mobile, source, sourceArg, content, callback);
    }

    default void deleteFriend(String uid, DataCallback<Void> callback) {
        removeFriend(uid, callback);
    }

    default List<ContactsMatchedVo> getAllContacts() {
        return getMatchedContacts();
    }

    default void getMatchedContacts(DataCallback<List<ContactsMatchedVo>> callback) {
        queryContactsMatched(callback);
    }

    default FriendVo getFriend(String uid) {
        return getFriendVo(uid);
    }

    default FriendVo getFriendById(String uid) {
        return getFriendVo(uid);
    }

    default List<FriendVo> getFriends() {
        return getFriendList();
    }

    /**
     * The mobile is passed into searchFriendByMobile's first parameter, which that method names
     * uid.
     */
    default void searchUser(String mobile, DataCallback<SimpleUser> callback) {
        searchFriendByMobile(mobile, callback);
    }

    default void getFriendList(DataCallback<List<FriendVo>> callback) {
        getMyFriends(callback);
    }

    default Map<String, FriendStatus> getFriendStates(List<String> mobiles) {
        return getMatchedInfo(mobiles);
    }

    default void matchContacts() {
        matchNewContacts();
    }

    default Observable<List<ContactsMatchedVo>> uploadContacts(List<Contacts> contacts, boolean force) {
        return matchContacts(contacts, force);
    }

    /**
     * The mobile likewise goes into isMobileRegister's parameter named uid, and the callback's
     * Boolean comes from that method.
     */
    default void queryFriend(String mobile, DataCallback<Boolean> callback) {
        isMobileRegister(mobile, callback);
    }

    /**
     * Calls refreshFriends before syncFriendRequests. Whether the second waits for the first to
     * finish depends on the implementation.
     */
    default void syncFriends() {
        refreshFriends();
        syncFriendRequests();
    }

    /**
     * Only clearCache is called; clearRequests is not.
     */
    default void release() {
        clearCache();
    }
}
