/*
 * Models one card of the work area, holding either a shortcut group or a data card under an
 * integer card type. Predicates classify the card by its card type together with its group's type,
 * getName picks a display name, and equality covers all three fields. The data-card and group
 * constructors fill the unused side with an empty object so neither field is null. The no-arg and
 * int constructors leave both null, which is why the predicates and getName check for null.
 */
package com.belrebex.qoffice.biz.work.model;

import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;

public class WorkCardVo {

    /**
     * 数据卡片
     */
    public static final int TYPE_DATA = 2;

    /**
     * 快捷功能
     */
    public static final int TYPE_APP = 1;

    /**
     * 其他
     */
    public static final int TYPE_OTHER = 3;

    /**
     * Has no backing object; getName returns a fixed label for this type.
     */
    public static final int TYPE_DATA_AREA = 999;

    private int cardType;

    private ShortcutGroup group;

    private DataCardVo datacard;

    /**
     * The empty ShortcutGroup keeps group non-null for code that reads it without a check.
     */
    public WorkCardVo(DataCardVo datacard) {
        this.cardType = TYPE_DATA;
        this.datacard = datacard;
        this.group = new ShortcutGroup();
    }

    /**
     * The empty DataCardVo keeps datacard non-null, but getDataCards in WorkVo still skips this
     * card because its type is TYPE_APP.
     */
    public WorkCardVo(ShortcutGroup group) {
        this.cardType = TYPE_APP;
        this.group = group;
        this.datacard = new DataCardVo();
    }

    public WorkCardVo() {
    }

    public WorkCardVo(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Each is* predicate needs both a card type and a group type. For example, a TYPE_APP card
     * whose group type is 2 is a common tool, but a TYPE_DATA card holding the same group is not.
     */
    public boolean isCommonTool() {
        return cardType == WorkCardVo.TYPE_APP && group != null && group.getType() == 2;
    }

    public boolean isEduGroup() {
        return cardType == WorkCardVo.TYPE_APP && group != null && group.getType() == 7;
    }

    public boolean isOrgCustom() {
        return cardType == WorkCardVo.TYPE_APP && group != null && group.getType() == 1;
    }

    /**
     * Unlike the other predicates, this one requires TYPE_OTHER rather than TYPE_APP.
     */
    public boolean isAd() {
        return cardType == WorkCardVo.TYPE_OTHER && group != null && group.getType() == 5;
    }

    /**
     * 过滤掉不认识的card id
     */
    public boolean isValid() {
        // Only a TYPE_DATA card with a non-null datacard can be rejected, and only when
        // WorkCacheHelper.isSpecialOrg refuses its card id. Every other card, including a data
        // card with a null datacard, returns true.
        return !(cardType == TYPE_DATA && datacard != null && !WorkCacheHelper.isSpecialOrg(datacard.getCardId()));
    }

    /**
     * Falls back to an empty string when the type and its backing object don't match, e.g. a
     * TYPE_APP card with a null group.
     */
    public String getName() {
        if (cardType == TYPE_APP && group != null) {
            return group.getName();
        } else if (cardType == TYPE_DATA && datacard != null) {
            return datacard.getCardName();
        } else if (cardType == TYPE_DATA_AREA) {
            return "数据看板";
        }
        return "";
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public ShortcutGroup getGroup() {
        return group;
    }

    public void setGroup(ShortcutGroup group) {
        this.group = group;
    }

    public DataCardVo getDatacard() {
        return datacard;
    }

    public void setDatacard(DataCardVo datacard) {
        this.datacard = datacard;
    }

    /**
     * equals and hashCode use the same three fields, so a change to one method must be made in the
     * other too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        WorkCardVo that = (WorkCardVo) o;
        if (cardType != that.cardType)
            return false;
        if (group != null ? !group.equals(that.group) : that.group != null)
            return false;
        return datacard != null ? datacard.equals(that.datacard) : that.datacard == null;
    }

    @Override
    public int hashCode() {
        int result = cardType;
        result = 31 * result + (group != null ? group.hashCode() : 0);
        result = 31 * result + (datacard != null ? datacard.hashCode() : 0);
        return result;
    }
}
