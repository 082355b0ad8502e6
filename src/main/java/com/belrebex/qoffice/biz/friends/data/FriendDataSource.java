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

/**
 * Friend operations for callers. Methods that take a DataCallback report their result through it.
 * Methods that return a value answer directly.
 */
public interface FriendDataSource {
    void acceptFriendRequest(String uid, DataCallback<Void> callback);

    void addFriend2(SimpleUser user, DataCallback<Void> callback);

    void checkFriendStatus(String uid, DataCallback<Boolean> callback);

    void clearFriendCache();

    void clearRequests();

    FriendEntity getFriendByMobile(String mobile);

    FriendEntity getFriendEntity(String uid);

    List<FriendVo> getFriendVos();

    List<ContactsMatchedVo> getMatchedContacts();

    Map<String, FriendStatus> getMatchedInfo(List<String> contactsMobile);

    FriendVo getFriendVo(String uid);

    void fetchFriendMobile(String uid, DataCallback<String> callback);

    void fetchSimpleUser(String uid, DataCallback<SimpleUser> callback);

    boolean isFriend(String uid);

    Observable<List<ContactsMatchedVo>> matchContacts(List<Contacts> contacts, boolean force);

    void reloadFriendVos(DataCallback<List<FriendVo>> callback);

    void removeFriend2(String uid, DataCallback<Void> callback);

    /**
     * Takes an ArrayList, not a List; FriendReqDataManager.insertNewReqs passes its ArrayList of
     * uids straight in.
     */
    void sendFriendRequests(ArrayList<String> uids, DataCallback<Void> callback);

    void syncContacts();

    void loadMatchedContacts(DataCallback<List<ContactsMatchedVo>> callback);

    void loadFriends(DataCallback<List<FriendVo>> callback);

    void refreshFriends();

    void refreshFriendVos(DataCallback<List<FriendVo>> callback);

    void refreshMatched();

    void refreshRequests();

    /**
     * The source says where the request came from. SOURCE_NULL is the value for requests with no
     * particular source.
     */
    void requestFriend(String id, String mobile, FriendSource source, String reason, String token, DataCallback<Void> callback);
}
