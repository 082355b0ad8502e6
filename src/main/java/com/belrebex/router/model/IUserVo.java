package com.belrebex.router.model;

/**
 * A person as other modules see it: a colleague, a friend or a business card (getSearchType).
 * uid is the user id as text; getUserId gives it as a number, 0 or less when there is none.
 */
public interface IUserVo extends Selectable {

    enum SearchType {
        User, CARD
    }

    SearchType getSearchType();

    String getUid();

    void setUid(long uid);

    long getUserId();

    String getName();

    void setName(String name);

    String getMobile();

    void setMobile(String mobile);

    String getPhone();

    String getEmail();

    void setEmail(String email);

    String getVirtualCellPhone();

    String getVirtualCode();

    String getWorkPhone();

    String getShortNum();

    String getTitle();

    long getOrgId();

    long getDepartmentId();

    String getDepartName();

    void setDepartName(String departName);

    boolean isLogin();

    /**
     * The remark on the person (a business card's image); none unless the person holds one.
     */
    default String getRemark() {
        return null;
    }
}
