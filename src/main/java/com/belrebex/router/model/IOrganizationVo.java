package com.belrebex.router.model;

/**
 * An organisation the user belongs to, as other modules see it.
 */
public interface IOrganizationVo {

    long getId();

    void setId(long id);

    String getName();

    void setName(String name);

    String getPinyin();

    void setPinyin(String pinyin);

    String getAvatar();

    void setAvatar(String avatar);

    boolean isAuth();

    void setAuth(boolean auth);

    boolean isShare();

    void setShare(boolean share);

    int getUserType();

    void setUserType(int userType);
}
