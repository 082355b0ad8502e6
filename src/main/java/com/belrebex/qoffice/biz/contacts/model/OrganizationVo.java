/*
 * Carries one organization between three local database entities, two network messages and the
 * selection UI. The setFromDb overloads copy an entity into this object and return it for
 * chaining. getFromDb and getEDUOrgFromDb build a fresh entity of the matching kind from the same
 * fields. setFromNet fills this object from a network OrgVo, and setFromNetForOrgBaseInfo turns a
 * network OrgBaseInfo into a new ShareOrganization entity. Any field a given source does not carry
 * keeps the value this object already had, starting from the constructor defaults.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.base.core.db.entity.ShareOrganization;
import com.belrebex.base.core.db.generator.EDUOrganization;
import com.belrebex.base.core.db.generator.Organization;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.protocol.contacts.OrgBaseInfo;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.router.model.IOrganizationVo;
import com.belrebex.router.model.Selectable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 组织实体类
 */

public class OrganizationVo implements IOrganizationVo, Selectable {
    public long      id;
    public String    name;
    public String    pinyin;
    public String    avatar;
    public int       userType;
    public String    customName;   //  customName 自定义企业显示的名称
    public List<BranchVo>    branchList;
    public boolean           isAuth;
    public ArrayList<UserVo> userlist;
    public String            address;
    public String            logo;
    public long              userVersion;
    public String            customerManager;
    public String            customerManagerPhone;
    public boolean           modifyInfo;
    public int               industryType;//行业类型
    public boolean isShare;

    /**
     * Strings start empty instead of null, and isAuth and modifyInfo start true. An object that is
     * only partly filled, as by the ShareOrganization overload or setFromNet, keeps these values
     * for the fields its source skips.
     */
    public OrganizationVo() {
        userType = 0;
        customName = "";
        isAuth = true;
        address = "";
        logo = "";
        modifyInfo = true;
        industryType = 0;
        isShare = false;
    }

    /**
     * Copies the standard entity field by field. logo, isShare and the branch and user lists are
     * not read, so they keep their current values. For example, isShare stays true if this object
     * was filled earlier from a ShareOrganization.
     */
    public OrganizationVo setFromDb(Organization organization) {
        this.id = organization.getId();
        this.name = organization.getName();
        this.pinyin = organization.getPinyin();
        this.avatar = organization.getAvatar();
        this.userType = organization.getUserType();
        this.customName = organization.getCustomName();
        this.customerManager = organization.getCustomerManager();
        this.customerManagerPhone = organization.getCustomerManagerPhone();
        this.userVersion = organization.getUserVersion();
        this.isAuth = organization.getIsAuth();
        this.address = organization.getAddress();
        this.modifyInfo = organization.getModifyInfo();
        this.industryType = organization.getIndustryType();
        return this;
    }
    /**
     * Uses the same mapping as the Organization overload, applied to the EDUOrganization entity.
     */
    public OrganizationVo setFromDb(EDUOrganization organization) {
        this.id = organization.getId();
        this.name = organization.getName();
        this.pinyin = organization.getPinyin();
        this.avatar = organization.getAvatar();
        this.userType = organization.getUserType();
        this.customName = organization.getCustomName();
        this.customerManager = organization.getCustomerManager();
        this.customerManagerPhone = organization.getCustomerManagerPhone();
        this.userVersion = organization.getUserVersion();
        this.isAuth = organization.getIsAuth();
        this.address = organization.getAddress();
        this.modifyInfo = organization.getModifyInfo();
        this.industryType = organization.getIndustryType();
        return this;
    }

    /**
     * Shared organizations store their pinyin as shortPinyin and supply no userVersion, modifyInfo
     * or industryType here. Those fields keep their prior values, which are 0, true and 0 on a
     * fresh object. isShare is forced to true, and this is the only overload that marks the object
     * as shared.
     */
    public OrganizationVo setFromDb(ShareOrganization organization) {
        this.id = organization.getId();
        this.name = organization.getName();
        this.pinyin = organization.getShortPinyin();
        this.avatar = organization.getAvatar();
        this.userType = organization.getUserType();
        this.customName = organization.getCustomName();
        this.customerManager = organization.getCustomerManager();
        this.customerManagerPhone = organization.getCustomerManagerPhone();
        this.isAuth = organization.getIsAuth();
        this.address = organization.getAddress();
        this.isShare = true;
        return this;
    }

    /**
     * Builds a new Organization from exactly the fields that setFromDb(Organization) reads, so a
     * round trip preserves them. logo and isShare are not written.
     */
    public Organization getFromDb() {
        Organization organization = new Organization();
        organization.setId(id);
        organization.setName(name);
        organization.setPinyin(pinyin);
        organization.setAvatar(avatar);
        organization.setUserType(userType);
        organization.setCustomName(customName);
        organization.setCustomerManager(customerManager);
        organization.setCustomerManagerPhone(customerManagerPhone);
        organization.setUserVersion(userVersion);
        organization.setIsAuth(isAuth);
        organization.setAddress(address);
        organization.setModifyInfo(modifyInfo);
        organization.setIndustryType(industryType);
        return organization;
    }
    /**
     * Builds an EDUOrganization with the same field set as getFromDb.
     */
    public EDUOrganization getEDUOrgFromDb() {
        EDUOrganization organization = new EDUOrganization();
        organization.setId(id);
        organization.setName(name);
        organization.setPinyin(pinyin);
        organization.setAvatar(avatar);
        organization.setUserType(userType);
        organization.setCustomName(customName);
        organization.setCustomerManager(customerManager);
        organization.setCustomerManagerPhone(customerManagerPhone);
        organization.setUserVersion(userVersion);
        organization.setIsAuth(isAuth);
        organization.setAddress(address);
        organization.setModifyInfo(modifyInfo);
        organization.setIndustryType(industryType);
        return organization;
    }

    /**
     * Fills this object from a network OrgVo. customName and isShare are not set and keep their
     * current values. The avatar comes from the message's avatar prefix, and the user type is
     * narrowed to int.
     */
    public void setFromNet(OrgVo vo) {
        this.id = vo.getId();
        this.name = vo.getName();
        // Pinyin is computed locally from the name rather than taken from the message.
        this.pinyin = PinyinUtils.toPinyin(vo.getName());
        this.avatar = vo.getAvatarPrefix();
        this.userType = (int) vo.getUserType();
        this.customerManager = vo.getCustomerManager();
        this.customerManagerPhone = vo.getCustomerManagerPhone();
        this.userVersion = vo.getUserVersion();
        this.isAuth = vo.getIsAuth();
        this.address = vo.getAddress();
        this.logo = vo.getLogo();
        this.modifyInfo = vo.getModifyInfo();
        this.industryType = vo.getIndustryType();
    }

    /**
     * Leaves this object untouched and returns a new ShareOrganization built from the message. Its
     * shortPinyin holds PinyinUtils.toPinyin of the name, which setFromDb(ShareOrganization) later
     * reads back as pinyin.
     */
    public ShareOrganization setFromNetForOrgBaseInfo(OrgBaseInfo vo) {
        ShareOrganization sharedOrg = new ShareOrganization();
        sharedOrg.setId(vo.getId());
        sharedOrg.setName(vo.getName());
        sharedOrg.setShortPinyin(PinyinUtils.toPinyin(vo.getName()));
        sharedOrg.setAvatar(vo.getAvatarPrefix());
        sharedOrg.setUserType((int) vo.getUserType());
        sharedOrg.setCustomerManager(vo.getCustomerManager());
        sharedOrg.setCustomerManagerPhone(vo.getCustomerManagerPhone());
        sharedOrg.setIsAuth(vo.getIsAuth());
        sharedOrg.setAddress(vo.getAddress());
        return sharedOrg;

    }


    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    @Override
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean isAuth() {
        return isAuth;
    }

    @Override
    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    @Override
    public boolean isShare() {
        return isShare;
    }

    @Override
    public void setShare(boolean share) {
        isShare = share;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    @Override
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * The selection identity is the numeric id as text, paired with the "org" type. TagGroupVO in
     * this package reports "tag", so an organization and a tag group with the same id still differ
     * in type.
     */
    @Override
    public String getSelectId() {
        return String.valueOf(id);
    }

    @Override
    public String getSelectType() {
        return "org";
    }

}
