/*
 * Turns contact search results into lists of SNSearchItem for the phone search service, each
 * wrapped in an RxJava Observable. Subscribing starts a repository search, either search or
 * searchPhone, with a callback. When the callback gets data, it maps each SearchResult by its type
 * code into an SNSearchItem, emits the whole list once and then completes. searchSNSearchItem
 * keeps only types 1, 8 and 9, while searchPhone also maps types 21 and 18 and gives user and
 * friend items an id. Both methods use getDeptInfo to build the department text.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.component.helpers.pinyin.PinyinUnit;
import com.belrebex.core.error.AppHelper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItem;
import com.belrebex.router.model.SNSearchItem;
import com.belrebex.router.service.PhoneSearchService;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes contact search results as SNSearchItem lists. Each method passes exactly one list to
 * emitter.a and then calls emitter.onComplete() with no argument.
 */
@RouterService
public class SNSearchServiceImpl implements PhoneSearchService {

    /**
     * Every subscription starts a new repository search. The list and the completion are sent only
     * from onDataSuccess, the only callback method overridden here.
     */
    public io.reactivex.Observable<List<SNSearchItem>> searchSNSearchItem(final String keyword) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<List<SNSearchItem>>) emitter ->
                DataRegistry.getInstance().getContactsMemberRepository()
                        .search(keyword, new DataCallback2(null) {
                            @Override
                            protected void onDataSuccess(Object data) {
                                // The cast is unchecked. data must be a List of SearchResult, or a
                                // ClassCastException is thrown here or when the loop reads an
                                // element.
                                deliverResults((List<SearchResult>) data);
                            }

                            protected void deliverResults(List<SearchResult> results) {
                                // A null or empty result still sends an empty list, so there is
                                // always one list before emitter.onComplete().
                                if (results != null && results.size() > 0) {
                                    List<SNSearchItem> searchItems = new ArrayList<>();
                                    // These locals are declared once and reassigned in each switch
                                    // branch. The outer type check allows only the three handled
                                    // types, so every item gets values from its own branch and
                                    // never leftovers from the previous result.
                                    String phone = "";
                                    String name = "";
                                    List<PinyinUnit> pinyinUnits = null;
                                    String deptInfo = "";
                                    int type = 0;
                                    for (SearchResult result : results) {
                                        // only members, external contacts and rolodex cards
                                        if (result.type == 1
                                            || result.type == 8
                                            || result.type == 9) {
                                            // Type 1 (member) maps to item type 1, with department
                                            // and title. Type 9 (rolodex) maps to item type 3,
                                            // with no pinyin. Type 8 (external contact) maps to
                                            // item type 2, with an empty deptInfo.
                                            switch (result.type) {
                                                case 1:
                                                    UserVo user = result.user;
                                                    // For a member, the phone is picked by
                                                    // AppHelper.findMatchingPhone from the user and the
                                                    // keyword, not read from a fixed field.
                                                    phone = AppHelper.findMatchingPhone(user, keyword);
                                                    name = user.name;
                                                    pinyinUnits = user.getNamePinyinUnits();
                                                    type = 1;
                                                    deptInfo = getDeptInfo(user.departName, user.title);
                                                    break;
                                                case 9:
                                                    RolodexItem item = result.rolodex;
                                                    phone = item.getPhone();
                                                    name = item.getName();
                                                    pinyinUnits = null;
                                                    type = 3;
                                                    deptInfo = getDeptInfo(item.getDepartment(), item.getPosition());
                                                    break;
                                                case 8:
                                                    Contacts contacts = result.contacts;
                                                    phone = contacts.getPhoneNumber();
                                                    name = contacts.getName();
                                                    pinyinUnits = contacts.getNamePinyinUnits();
                                                    type = 2;
                                                    deptInfo = "";
                                                    break;
                                            }

                                            // This five-argument constructor takes no id, so no
                                            // item from this method carries a uid.
                                            SNSearchItem item = new SNSearchItem(name, phone, type,
                                                    deptInfo,
                                                    pinyinUnits);
                                            searchItems.add(item);
                                        }
                                    }

                                    // One list is emitted per subscription. It can still be empty
                                    // when none of the results has type 1, 8 or 9.
                                    emitter.onNext(searchItems);
                                } else {
                                    emitter.onNext(new ArrayList<SNSearchItem>());
                                }
                                emitter.onComplete();
                            }
                        })
        );
    }

    @Override
    public io.reactivex.Observable<List<SNSearchItem>> searchPhone(final String keyword) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<List<SNSearchItem>>) emitter ->
                DataRegistry.getInstance().getContactsMemberRepository()
                        .searchPhone(keyword, new DataCallback2(null) {
                            @Override
                            protected void onDataSuccess(Object data) {
                                deliverResults((List<SearchResult>) data);
                            }

                            protected void deliverResults(List<SearchResult> results) {
                                // A null or empty result list goes to the else branch below, which
                                // emits an empty list, so subscribers always get exactly one list
                                // before completion.
                                if (results != null && results.size() > 0) {
                                    List<SNSearchItem> searchItems = new ArrayList<>();
                                    String phone = "";
                                    String name = "";
                                    List<PinyinUnit> pinyinUnits = null;
                                    String deptInfo = "";
                                    int type = 0;
                                    for (SearchResult result : results) {
                                        // Types 1 and 21 (users), 9 (rolodex), 8 (contacts) and 18
                                        // (friends) are mapped. Any other type falls to default
                                        // and is dropped without an item.
                                        switch (result.type) {
                                            case 1:
                                            case 21:
                                                UserVo user = result.user;
                                                phone = AppHelper.findMatchingPhone(user, keyword);
                                                name = user.name;
                                                pinyinUnits = user.getNamePinyinUnits();
                                                // Both user types read the same fields and differ
                                                // only in the item type. A result of type 21 becomes
                                                // type 5, and type 1 stays 1.
                                                type = result.type == 21 ? 5 : 1;
                                                deptInfo = getDeptInfo(user.departName, user.title);
                                                // User items use the six-argument constructor, with
                                                // the numeric uid turned into a string as the first
                                                // argument.
                                                searchItems.add(new SNSearchItem(String.valueOf(user.uid), name,
                                                        phone, type, deptInfo, pinyinUnits));
                                                break;
                                            case 9:
                                                RolodexItem item = result.rolodex;
                                                phone = item.getPhone();
                                                name = item.getName();
                                                pinyinUnits = null;
                                                type = 3;
                                                deptInfo = getDeptInfo(item.getDepartment(), item.getPosition());
                                                // Rolodex and external-contact items are built
                                                // without an id, the same way as in
                                                // searchSNSearchItem.
                                                searchItems.add(new SNSearchItem(name, phone, type, deptInfo,
                                                        pinyinUnits));
                                                break;
                                            case 8:
                                                Contacts contacts = result.contacts;
                                                phone = contacts.getPhoneNumber();
                                                name = contacts.getName();
                                                pinyinUnits = contacts.getNamePinyinUnits();
                                                type = 2;
                                                deptInfo = "";
                                                searchItems.add(new SNSearchItem(name, phone, type, deptInfo,
                                                        pinyinUnits));
                                                break;
                                            // Friends become type 4. They take their phone from
                                            // getMobile, carry the friend's uid, and have no
                                            // department text.
                                            case 18:
                                                FriendVo vo = result.friend;
                                                phone = vo.getMobile();
                                                name = vo.getName();
                                                pinyinUnits = vo.getNamePinyinUnits();
                                                type = 4;
                                                deptInfo = "";
                                                searchItems.add(new SNSearchItem(vo.getUid(), name, phone, type,
                                                        deptInfo, pinyinUnits));
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    // This list may be empty if every result had a type that no
                                    // case handles.
                                    emitter.onNext(searchItems);
                                } else {
                                    emitter.onNext(new ArrayList<SNSearchItem>());
                                }
                                emitter.onComplete();
                            }
                        })
        );
    }

    /**
     * Joins the non-empty parts with "-", and TextUtils.isEmpty treats both null and "" as empty.
     * For example, ("Sales", "Manager") gives "Sales-Manager", ("", "Manager") gives "Manager",
     * ("Sales", null) gives "Sales", and two empty inputs give "".
     */
    final String getDeptInfo(String deptName, String position) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(deptName)) {
            builder.append(deptName);
        }
        if (!TextUtils.isEmpty(position)) {
            if (builder.length() == 0) {
                builder.append(position);
            } else {
                builder.append("-").append(position);
            }
        }

        return builder.toString();
    }
}
