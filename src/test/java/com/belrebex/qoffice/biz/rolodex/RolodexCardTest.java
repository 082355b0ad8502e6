package com.belrebex.qoffice.biz.rolodex;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.common.RolodexContent;
import com.belrebex.qoffice.biz.rolodex.common.RolodexParser;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RolodexCardTest {

    private static RolodexItemVo item(String key, String value) {
        RolodexItemVo item = new RolodexItemVo();
        item.setKey(key);
        item.setValue(value);
        return item;
    }

    private static String content(String name) {
        RolodexContent content = new RolodexContent();
        content.setName(name);
        content.setRemark("met at the fair");
        content.setItems(1, Arrays.asList(item("personPhone", "13800000000")));
        content.setItems(3, Arrays.asList(item("org", "Acme"), item("department", "Sales"), item("title", "Manager")));
        return content.getContent();
    }

    // A card the editor saves (group 1 its phones, group 3 its company group) is stored with the
    // name and remark of its content, and the card screen reads each item group back by its kind.
    @Test
    public void aSavedCardKeepsWhatTheEditorCollected() {
        RolodexInfo info = RolodexConverter.createRolodexInfo("card-1", "", content("Li Lei"), 7, 2);
        assertEquals("Li Lei", info.getName());
        assertEquals("met at the fair", info.getRemarks());
        assertEquals(7, info.getGroupId());

        RolodexInfoVo vo = RolodexConverter.toRolodexInfoVo(info);
        List<RolodexItemVo> companies = vo.getListByType(3);
        assertEquals("Acme", companies.get(0).getValue());
        assertEquals(0, vo.getListByType(2).size());
        assertEquals("card-1", vo.RolodexInfoFromDb().getCardId());
    }

    // An edited card takes the new content and the name written in it; content without a name
    // leaves the stored name.
    @Test
    public void anEditedCardFollowsTheNameOfItsNewContent() {
        RolodexInfo info = RolodexConverter.createRolodexInfo("card-1", "", content("Li Lei"), 0, 0);
        RolodexParser.parseRolodexInfo(content("Han Meimei"), info);
        assertEquals("Han Meimei", info.getName());
        RolodexParser.parseRolodexInfo("{}", info);
        assertEquals("Han Meimei", info.getName());
        assertEquals("{}", info.getContent());
    }
}
