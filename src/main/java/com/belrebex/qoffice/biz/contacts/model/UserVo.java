/*
 * Carries one person's directory data and converts it to and from several forms: three database
 * rows (User, ShareUser, EDUUser), a server directory record, and sources such as phone contacts,
 * friends, group-chat members and business cards. Every from-setter returns this, so calls can
 * chain, and each copies only its own subset of fields while the rest keep their earlier values.
 * The object also travels by Parcel, where the write order and the read order must match field for
 * field, and by Java serialization, which skips namePinyinUnits. compareTo fills in a missing
 * pinyin as a side effect, so sorting changes the objects it sorts.
 */
package com.belrebex.qoffice.biz.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.base.core.db.entity.ShareUser;
import com.belrebex.base.core.db.generator.EDUUser;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.component.helpers.pinyin.PinyinUnit;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItem;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.model.Selectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 组织成员实体类. A member of an organization (or a person picked from the phone's
 * contacts, the friends or the business cards), in the department that it was read from.
 * Its natural order is by pinyin.
 */
public class UserVo extends OrgViewItem implements IUserVo, Selectable, Parcelable, Serializable, Comparable<UserVo> {

    /**
     * Stays 0 on a new object when the source gives no numeric id: a phone contact, a friend with
     * an empty uid, or a group member whose uid is not all digits.
     */
    public long    uid;
    public String  name;
    /**
     * Comes from the database or the server, or is computed on demand by sortKey when empty;
     * isContainKey searches it as stored, so a still-empty pinyin matches nothing.
     */
    public String  pinyin;
    public long    orgId;
    public String  orgName;
    public long    departmentId;
    /**
     * Starts as an empty list because the Parcel constructor fills it with readList, which adds
     * into an existing list rather than creating one.
     */
    public List<Long> departmentIds = new ArrayList<>();
    public String  departName;
    public String  srcDepartName;
    public String  title;
    public String  mobile;
    public String  personalCellPhone;
    public String  virtualCellPhone;
    public String  virtualCode;
    public String  homePhone;
    public String  workPhone;
    public String  workPhone2;
    public String  shortNum;
    public String  shortNum2;
    public String  fax;
    public String  email;
    public String  jobCode;
    public String  customCode;
    public String  customField;   // JSON object of the organization's own fields
    public String  remark;        // for a business card: its image
    public int     type;          // 2: a person outside the organization
    public int     sequence;
    public boolean isLogin;

    /**
     * Being transient, it is null after Java deserialization, which is why getNamePinyinUnits
     * recreates it; the Parcel constructor runs the initializer, so a parceled copy gets an empty
     * list.
     */
    private transient List<PinyinUnit> namePinyinUnits = new ArrayList<>();
    /**
     * None of the database or network setters touches it; setFromRolodex sets CARD, and the parcel
     * carries it by enum name.
     */
    private IUserVo.SearchType searchType;

    public UserVo() {
    }

    /**
     * The Long is unboxed into the primitive field, so a null uid throws NullPointerException.
     */
    public UserVo(Long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public UserVo(ActivityMemberVo memberVo) {
        this.uid = Long.valueOf(memberVo.getUid());
        this.name = memberVo.getName();
    }

    /**
     * Copies the persisted columns. Keep in step with getFromDb().
     */
    public UserVo setFromDb(User user) {
        // departName, srcDepartName, personalCellPhone, departmentIds and searchType are not among
        // the columns and keep whatever they held.
        this.uid = user.getUid();
        this.name = user.getName();
        this.pinyin = user.getPinyin();
        this.orgId = user.getOrgId();
        this.orgName = user.getOrgName();
        this.departmentId = user.getDepartmentId();
        this.mobile = user.getMobile();
        this.virtualCellPhone = user.getVirtualCellPhone();
        this.virtualCode = user.getVirtualCode();
        this.homePhone = user.getHomePhone();
        this.workPhone = user.getWorkPhone();
        this.workPhone2 = user.getWorkPhone2();
        this.email = user.getEmail();
        this.shortNum = user.getShortNum();
        this.shortNum2 = user.getShortNum2();
        this.fax = user.getFax();
        this.title = user.getTitle();
        this.remark = user.getRemark();
        this.customField = user.getCustomField();
        this.jobCode = user.getJobCode();
        this.customCode = user.getCustomCode();
        this.type = user.getType();
        this.sequence = user.getSequence();
        this.isLogin = user.getIsLogin();
        return this;
    }

    /**
     * A user of an organization shared with the account; its uid is stored as text.
     */
    public UserVo setFromDb(ShareUser user) {
        // parseLong throws NumberFormatException on a null or non-numeric uid, whereas setFromNet
        // catches that case and keeps the old uid.
        this.uid = Long.parseLong(user.getUid());
        this.name = user.getName();
        this.pinyin = user.getPinyin();
        this.orgId = user.getOrgId();
        // This row supplies no orgName, jobCode, customCode or type, so those keep their earlier
        // values.
        this.departmentId = user.getDepartmentId();
        this.mobile = user.getMobile();
        this.virtualCellPhone = user.getVirtualCellPhone();
        this.virtualCode = user.getVirtualCode();
        this.homePhone = user.getHomePhone();
        this.workPhone = user.getWorkPhone();
        this.workPhone2 = user.getWorkPhone2();
        this.email = user.getEmail();
        this.shortNum = user.getShortNum();
        this.shortNum2 = user.getShortNum2();
        this.fax = user.getFax();
        this.title = user.getTitle();
        this.remark = user.getRemark();
        this.customField = user.getCustomField();
        this.sequence = user.getSequence();
        this.isLogin = user.getIsLogin();
        return this;
    }

    /**
     * A member of an education organization; its uid is stored as text.
     */
    public UserVo setFromDb(EDUUser user) {
        // As with ShareUser, a null or non-numeric uid makes parseLong throw. Only eight fields
        // are copied here; the rest keep their earlier values.
        this.uid = Long.parseLong(user.getUid());
        this.name = user.getName();
        this.orgId = user.getOrgId();
        this.orgName = user.getOrgName();
        this.departmentId = user.getDepartmentId();
        this.mobile = user.getMobile();
        this.sequence = user.getSequence();
        this.type = user.getType();
        return this;
    }

    /**
     * Writes exactly the 24 fields that setFromDb(User) reads, so a save-and-load round trip keeps
     * them. departName, srcDepartName, personalCellPhone, departmentIds and searchType are not
     * stored.
     */
    public User getFromDb() {
        User user = new User();
        user.setUid(uid);
        user.setName(name);
        user.setPinyin(pinyin);
        user.setOrgId(orgId);
        user.setOrgName(orgName);
        user.setDepartmentId(departmentId);
        user.setMobile(mobile);
        user.setVirtualCellPhone(virtualCellPhone);
        user.setVirtualCode(virtualCode);
        user.setHomePhone(homePhone);
        user.setWorkPhone(workPhone);
        user.setWorkPhone2(workPhone2);
        user.setEmail(email);
        user.setShortNum(shortNum);
        user.setShortNum2(shortNum2);
        user.setFax(fax);
        user.setTitle(title);
        user.setRemark(remark);
        user.setCustomField(customField);
        user.setJobCode(jobCode);
        user.setCustomCode(customCode);
        user.setType(type);
        user.setSequence(sequence);
        user.setIsLogin(isLogin);
        return user;
    }

    /** The row of the school directory: who the user is and where the user stands. */
    public EDUUser getEDUUserFromDb() {
        EDUUser user = new EDUUser();
        // The uid goes out as decimal text, which setFromDb(EDUUser) parses back.
        user.setUid(String.valueOf(uid));
        user.setName(name);
        user.setMobile(mobile);
        user.setOrgId(orgId);
        user.setOrgName(orgName);
        user.setDepartmentId(departmentId);
        user.setSequence(sequence);
        user.setType(type);
        return user;
    }

    /** The row of the shared directory. */
    public ShareUser getShareUserFromDb() {
        ShareUser user = new ShareUser();
        // Writes the same fields that setFromDb(ShareUser) reads, with the uid as decimal text, so
        // those fields survive a round trip.
        user.setUid(String.valueOf(uid));
        user.setName(name);
        user.setPinyin(pinyin);
        user.setOrgId(orgId);
        user.setDepartmentId(departmentId);
        user.setMobile(mobile);
        user.setVirtualCellPhone(virtualCellPhone);
        user.setVirtualCode(virtualCode);
        user.setHomePhone(homePhone);
        user.setWorkPhone(workPhone);
        user.setWorkPhone2(workPhone2);
        user.setEmail(email);
        user.setShortNum(shortNum);
        user.setShortNum2(shortNum2);
        user.setFax(fax);
        user.setTitle(title);
        user.setRemark(remark);
        user.setCustomField(customField);
        user.setSequence(sequence);
        user.setIsLogin(isLogin);
        return user;
    }

    /** A person from the phone's address book: no uid, only name, number and email. */
    public UserVo setFromContacts(Contacts contacts) {
        this.name = contacts.getName();
        this.mobile = contacts.getPhoneNumber();
        this.email = contacts.getEmail();
        return this;
    }

    public UserVo setFromFriend(FriendVo friend) {
        // An empty uid leaves the current uid unchanged; a non-empty uid that is not a number
        // makes Long.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(friend.getUid())) {
            this.uid = Long.valueOf(friend.getUid());
        }
        this.name = friend.getName();
        this.mobile = friend.getMobile();
        this.pinyin = friend.getPinyin();
        return this;
    }

    /** A member of a group chat; a uid that is no number leaves uid unset. */
    public UserVo setFromGroupMember(GroupMemberVo member) {
        // The empty check must come first, because isDigitsOnly returns true for an empty string,
        // and Long.valueOf would then throw on it.
        if (!TextUtils.isEmpty(member.uid) && TextUtils.isDigitsOnly(member.uid)) {
            this.uid = Long.valueOf(member.uid);
        }
        this.name = member.name;
        this.mobile = member.phone;
        return this;
    }

    /**
     * A business card: its phone and position, its id in customField and its company (the first
     * org of its company group) in orgName, as a chat's card message reads them; the search type
     * marks it as a card.
     */
    public UserVo setFromRolodex(RolodexItem item) {
        this.name = item.getName();
        this.mobile = item.getPhone();
        this.customField = item.getRolodexInfo().getCardId();
        this.orgName = RolodexConverter.firstValue(item.getRolodexInfo().getContent(), 3, "org");
        this.departName = item.getDepartment();
        this.title = item.getPosition();
        this.searchType = IUserVo.SearchType.CARD;
        return this;
    }

    /** Whether the name, its pinyin or one of the numbers contains the key. */
    public boolean isContainKey(String key) {
        // A null or empty key matches nothing rather than everything, even though every string
        // contains the empty string.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // The test is a case-sensitive substring check over name, pinyin and eight contact fields,
        // email among them; fax, title and personalCellPhone are not searched. For example, key
        // "138" matches a mobile that contains "138" anywhere.
        for (String s : new String[]{name, pinyin, mobile, virtualCellPhone, homePhone, workPhone,
                workPhone2, shortNum, shortNum2, email}) {
            if (s != null && s.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public long getUserId() {
        return uid;
    }

    /**
     * Gives the uid's decimal text, so a user without an id gives "0".
     */
    public String getUid() {
        return String.valueOf(uid);
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getVirtualCellPhone() {
        return virtualCellPhone;
    }

    public void setVirtualCellPhone(String virtualCellPhone) {
        this.virtualCellPhone = virtualCellPhone;
    }

    public String getVirtualCode() {
        return virtualCode;
    }

    public void setVirtualCode(String virtualCode) {
        this.virtualCode = virtualCode;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getShortNum() {
        return shortNum;
    }

    public void setShortNum(String shortNum) {
        this.shortNum = shortNum;
    }

    /** The number to call: the mobile, else the virtual, work or home number. */
    public String getPhone() {
        // Tried in this order, returning the first non-empty one; shortNum, shortNum2 and email
        // are never chosen. With an empty mobile and virtualCellPhone but a set workPhone,
        // workPhone comes back. If all five are empty, mobile itself is returned, which may be
        // null or "".
        for (String s : new String[]{mobile, virtualCellPhone, workPhone, workPhone2, homePhone}) {
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return mobile;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public List<PinyinUnit> getNamePinyinUnits() {
        // Recreated on demand because deserialization leaves it null; callers get the live list,
        // so whatever they add stays on this object.
        if (namePinyinUnits == null) {
            namePinyinUnits = new ArrayList<>();
        }
        return namePinyinUnits;
    }

    public IUserVo.SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(IUserVo.SearchType searchType) {
        this.searchType = searchType;
    }

    /**
     * By pinyin (computed from the name where missing); names whose pinyin starts with '#' come
     * after all others.
     */
    @Override
    public int compareTo(UserVo another) {
        // sortKey may write a computed pinyin into both objects, so comparing mutates them.
        String a = sortKey(this);
        String b = sortKey(another);
        // Example: keys "#abc" and "zhang" differ in the '#' test, and a is the '#' one, so the
        // result is 1 and "#abc" sorts last. When both or neither start with '#', plain
        // case-sensitive String order decides.
        boolean hash = a.startsWith("#");
        if (hash != b.startsWith("#")) {
            return hash ? 1 : -1;
        }
        return a.compareTo(b);
    }

    private static String sortKey(UserVo vo) {
        // A null user gets the key "#", so it joins the trailing group instead of throwing.
        if (vo == null) {
            return "#";
        }
        if (TextUtils.isEmpty(vo.pinyin)) {
            // A null name is converted as "", and the result is cached in pinyin for later
            // comparisons and searches.
            vo.pinyin = PinyinUtils.toPinyin(vo.name == null ? "" : vo.name);
        }
        // Falls back to "#" if the conversion still leaves pinyin null.
        return vo.pinyin == null ? "#" : vo.pinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor must read the same fields, with
        // the same types, in the same order. Only this class's fields are written; those declared
        // in OrgViewItem arrive at their defaults.
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeString(pinyin);
        dest.writeLong(orgId);
        dest.writeString(orgName);
        dest.writeLong(departmentId);
        dest.writeList(departmentIds);
        dest.writeString(departName);
        dest.writeString(srcDepartName);
        dest.writeString(title);
        dest.writeString(mobile);
        dest.writeString(personalCellPhone);
        dest.writeString(virtualCellPhone);
        dest.writeString(virtualCode);
        dest.writeString(homePhone);
        dest.writeString(workPhone);
        dest.writeString(workPhone2);
        dest.writeString(shortNum);
        dest.writeString(shortNum2);
        dest.writeString(fax);
        dest.writeString(email);
        dest.writeString(jobCode);
        dest.writeString(customCode);
        dest.writeString(customField);
        dest.writeString(remark);
        dest.writeInt(type);
        dest.writeInt(sequence);
        // The boolean goes out as 1 or 0 and is read back by comparing with 1.
        dest.writeInt(isLogin ? 1 : 0);
        // Written as the constant's name, or null when unset, so the reader can restore it with
        // valueOf.
        dest.writeString(searchType == null ? null : searchType.name());
    }

    protected UserVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        uid = in.readLong();
        name = in.readString();
        pinyin = in.readString();
        orgId = in.readLong();
        orgName = in.readString();
        departmentId = in.readLong();
        // Adds into the list that the field initializer has already created; the Long class loader
        // is enough to read boxed longs.
        in.readList(departmentIds, Long.class.getClassLoader());
        departName = in.readString();
        srcDepartName = in.readString();
        title = in.readString();
        mobile = in.readString();
        personalCellPhone = in.readString();
        virtualCellPhone = in.readString();
        virtualCode = in.readString();
        homePhone = in.readString();
        workPhone = in.readString();
        workPhone2 = in.readString();
        shortNum = in.readString();
        shortNum2 = in.readString();
        fax = in.readString();
        email = in.readString();
        jobCode = in.readString();
        customCode = in.readString();
        customField = in.readString();
        remark = in.readString();
        type = in.readInt();
        sequence = in.readInt();
        isLogin = in.readInt() == 1;
        String st = in.readString();
        // valueOf throws IllegalArgumentException if the text names no SearchType constant.
        searchType = st == null ? null : IUserVo.SearchType.valueOf(st);
    }

    /**
     * A member as the server lists it in an organization's directory. pinyin is computed from
     * the name; a uid that is not a number leaves uid as it was.
     */
    public UserVo setFromNet(OrgVo org, com.belrebex.protocol.contacts.User user) {
        if (!TextUtils.isEmpty(user.getUid())) {
            try {
                this.uid = Long.parseLong(user.getUid());
            } catch (NumberFormatException e) {
                // not a member id
            }
        }
        this.name = user.getName();
        this.pinyin = PinyinUtils.toPinyin(user.getName());
        // The organization id and name come from the org argument, not from the user record.
        this.orgId = org.getId();
        this.orgName = org.getName();
        // virtualCellPhone, virtualCode, jobCode, customCode, remark, departName and
        // personalCellPhone are not in this record and keep their earlier values.
        this.departmentId = user.getDepartmentId();
        this.mobile = user.getMobile();
        this.email = user.getEmail();
        this.title = user.getTitle();
        this.shortNum = user.getShortNum();
        this.shortNum2 = user.getShortNum2();
        this.workPhone = user.getWorkPhone();
        this.workPhone2 = user.getWorkPhone2();
        this.homePhone = user.getHomePhone();
        this.fax = user.getFax();
        this.customField = user.getCustomField();
        this.isLogin = user.getIsLogin();
        this.type = user.getType();
        this.sequence = user.getSequence();
        return this;
    }

    /**
     * Lets Android rebuild a UserVo from a Parcel through the protected constructor; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel source) {
            return new UserVo(source);
        }

        @Override
        public UserVo[] newArray(int size) {
            return new UserVo[size];
        }
    };

    /**
     * Reports "user", as FrequentUserVo does, and getSelectId gives the same text as getUid, so a
     * frequent contact and an organization user with the same numeric uid select as one item.
     */
    @Override
    public String getSelectType() {
        return "user";
    }

    @Override
    public String getSelectId() {
        return String.valueOf(uid);
    }
}
