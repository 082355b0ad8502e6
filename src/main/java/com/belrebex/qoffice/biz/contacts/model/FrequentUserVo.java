package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.base.core.db.generator.Frequent;
import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.router.model.Selectable;

/**
 * A frequent contact: who it is, how often it was picked (clickSize) and when last.
 */
public class FrequentUserVo implements PinyinMemberAble, Selectable {
    public String  uid;
    public String  name;
    public String  title;
    public boolean isLogin;
    public int     clickSize;
    public long    modifyTime;

    private UserVo userVo;

    public void setFromFriend(FriendVo friend) {
        this.uid = friend.getUid();
        this.name = friend.getName();
    }

    public void setFromUserVo(UserVo userVo) {
        this.userVo = userVo;
        this.uid = String.valueOf(userVo.uid);
        this.name = userVo.name;
        this.title = userVo.title;
        this.isLogin = userVo.isLogin;
    }

    /** The stored columns: who, whether the user has logged in, and the pick count. */
    public void setGroupFromDb(Frequent frequent) {
        this.uid = frequent.getUid();
        this.isLogin = frequent.getIsLogin();
        this.clickSize = frequent.getClickSize();
    }

    public Frequent getGroupFromDb() {
        Frequent frequent = new Frequent();
        frequent.setUid(uid);
        frequent.setIsLogin(isLogin);
        frequent.setClickSize(clickSize);
        return frequent;
    }

    /** The user this entry was made from; for one made otherwise, a user with its uid and name. */
    public UserVo getUserVo() {
        if (userVo == null) {
            userVo = new UserVo();
            try {
                userVo.uid = Long.valueOf(uid);
            } catch (NumberFormatException e) {
                // not an organization user
            }
            userVo.name = name;
            userVo.title = title;
            userVo.isLogin = isLogin;
        }
        return userVo;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPinyin() {
        return PinyinUtils.toPinyin(name == null ? "" : name);
    }

    @Override
    public String getSelectType() {
        return "user";
    }

    @Override
    public String getSelectId() {
        return uid;
    }
}
