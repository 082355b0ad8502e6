package com.belrebex.qoffice.biz.rolodex.model;

import com.google.gson.Gson;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;

import java.io.Serializable;
import java.util.List;

/**
 * A business card: its id and group, the picture of the card (address, the local path while it
 * uploads) and of its head, its name, remarks and company group (3), and whether it was recognised
 * (isIdentify 1).
 */
public class RolodexInfoVo implements Serializable {
    private String cardId;
    private long groupId;
    private int cardType;
    private int type;
    private int isIdentify;
    private String name;
    private String remarks;
    private String content;
    private String address;
    private String headAddress;
    private String headImagePath;
    private String createDate;
    private List<RolodexItemVo> companyList;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIdentify() {
        return isIdentify == 1;
    }

    public void setIsIdentify(int isIdentify) {
        this.isIdentify = isIdentify;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }

    public void setHeadImagePath(String headImagePath) {
        this.headImagePath = headImagePath;
    }

    public List<RolodexItemVo> getCompanyList() {
        return companyList;
    }

    /**
     * The stored record of this card; its workPhones are the content's phones (RolodexConverter.workPhones).
     */
    public RolodexInfo RolodexInfoFromDb() {
        return new RolodexInfo(cardId, name, content, remarks, createDate, groupId, RolodexConverter.workPhones(content),
                cardType, isIdentify, type, address, headAddress);
    }

    /**
     * Takes every field of a card given as JSON, as the card server and the store write it.
     */
    public void setInfoFromJson(String json) {
        RolodexInfoVo vo = new Gson().fromJson(json, RolodexInfoVo.class);
        cardId = vo.cardId;
        groupId = vo.groupId;
        cardType = vo.cardType;
        type = vo.type;
        isIdentify = vo.isIdentify;
        name = vo.name;
        remarks = vo.remarks;
        content = vo.content;
        address = vo.address;
        headAddress = vo.headAddress;
        headImagePath = vo.headImagePath;
        createDate = vo.createDate;
        companyList = RolodexConverter.getItems(content, 3);
    }

    /**
     * The items of one kind in the content, as the card editor stores them (1 phones, 2 emails,
     * 3 the company group keyed org, department and title, 4 addresses, 5 web sites, 6 social).
     */
    public List<RolodexItemVo> getListByType(int type) {
        return RolodexConverter.getItems(content, type);
    }
}
