/*
 * Has no constructor, so every field starts as null or 0 and the poster fills only those that fit
 * the change; a zero id is just as likely to mean unset.
 */
package com.belrebex.core.eventbus;

import com.belrebex.base.core.db.generator.BCradInfo;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import java.util.List;

/**
 * Posted when business cards or their groups changed.
 */
public class EventRolodex {

    public String cloudCardId;
    public String deleteCardId;
    public BCradInfo editCardInfo;
    public RolodexInfoVo appendRolodex;
    public RolodexInfo newRolodex;
    public RolodexInfo editRolodex;
    public long deleteGroupId;
    public long groupId;
    public List<String> selectIds;
}
