/*
 * One row of a sender or recipient list. It is either a header made with just a title, or a person
 * row filled in through setters: name, address, type and linked user.
 */
package com.belrebex.mail.vo;

import com.belrebex.router.model.IUserVo;

import java.io.Serializable;

/**
 * 收发件人列表的一行：分组标题，或一个人的名字、地址和对应的同事
 */
public class PeopleListVo implements Serializable {
    /**
     * Has no setter, so only the one-argument constructor sets it; person rows leave it null.
     */
    private String title;
    private String name;
    private String email;
    /** 4 发件人，其余为收件人、抄送人 */
    private int type;
    private IUserVo userVo;

    /**
     * Person rows start here with every field null or 0, and the setters fill them in.
     */
    public PeopleListVo() {
    }

    /** 分组标题 */
    public PeopleListVo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IUserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(IUserVo userVo) {
        this.userVo = userVo;
    }
}
