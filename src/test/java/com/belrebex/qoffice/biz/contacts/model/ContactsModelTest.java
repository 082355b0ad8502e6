package com.belrebex.qoffice.biz.contacts.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ContactsModelTest {

    private static Contacts contact(String name, String sortKey) {
        Contacts c = new Contacts(name);
        c.setSortKey(sortKey);
        return c;
    }

    // The address book lists contacts by sort key, those without a letter ('#') last.
    @Test
    public void contactsSortBySortKeyWithHashKeysLast() {
        List<Contacts> list = new ArrayList<>(Arrays.asList(contact("1 Shop", "#"), contact("Zhang", "ZHANG"),
                contact("An", "AN"), contact("Nobody", null)));
        Collections.sort(list);
        assertEquals("An", list.get(0).getName());
        assertEquals("Zhang", list.get(1).getName());
        assertEquals("1 Shop", list.get(2).getName());
        assertEquals("Nobody", list.get(3).getName());
    }

    // The address book's letter bar jumps to the first contact of each letter; keys without a
    // letter share the "#" section at the end.
    @Test
    public void theAddressBookIndexHasOneSectionPerLetterAndHashLast() {
        List<Contacts> list = new ArrayList<>(Arrays.asList(contact("Zhao", "ZHAO"), contact("110", "110"),
                contact("An", "AN"), contact("Ai", "AI")));
        AddressContactsIndex index = new AddressContactsIndex(list);
        assertEquals(Arrays.asList("A", "Z", "#"), Arrays.asList(index.getSections()));
        assertEquals(0, index.getPositionForSection(0));
        assertEquals(2, index.getPositionForSection(1));
        assertEquals(3, index.getPositionForSection(2));
    }

    // A user's departments are the department and those above it, read from its parentIds; the
    // selection screens key a department by organization and department id.
    @Test
    public void aDepartmentListsItsAncestorsAndIsKeyedByOrganization() {
        BranchVo branch = new BranchVo(8L, 30L, "Sales");
        branch.parentIds = "1,12, 30,";
        assertEquals(Arrays.asList(1L, 12L, 30L), branch.getParentIdList());
        assertEquals("8-30", branch.getTag());
        assertEquals("branch", branch.getSelectType());
        assertEquals("8-30", branch.getSelectId());
    }

    // With the pinyin order chosen in the contacts settings, users sort by the pinyin of their
    // names, those without a letter last.
    @Test
    public void usersSortByPinyinWithHashNamesLast() {
        UserVo zhang = new UserVo(1L, "Zhang");
        UserVo hash = new UserVo(2L, "x");
        hash.pinyin = "#x";
        UserVo an = new UserVo(3L, "An");
        List<UserVo> users = new ArrayList<>(Arrays.asList(zhang, hash, an));
        Collections.sort(users);
        assertEquals(Arrays.asList(an, zhang, hash), users);
    }

    // A repeated search pick moves to the front instead of being stored twice.
    @Test
    public void theSamePickIsOneSearchHistoryEntry() {
        UserVo user = new UserVo(5L, "Li");
        user.orgId = 8L;
        List<SearchHistoryVO> histories = new ArrayList<>(Arrays.asList(new SearchHistoryVO(user),
                new SearchHistoryVO(new Contacts("Li", "138"))));
        assertTrue(histories.contains(new SearchHistoryVO(user)));
        assertFalse(histories.contains(new SearchHistoryVO(new Contacts("Li", "139"))));
    }

    // The directory sync turns the server's department into the stored one: the chain of ids
    // becomes parentIds, and the parent is the last id above the department.
    @Test
    public void aServerDepartmentKeepsItsChainAndParent() {
        OrgVo org = new OrgVo();
        org.setId(8L);
        org.setName("Acme");
        DepartmentVo dept = new DepartmentVo();
        dept.setId(30L);
        dept.setName("Sales");
        dept.setParentIdList(new ArrayList<>(Arrays.asList(1L, 12L, 30L)));
        BranchVo branch = new BranchVo().setFromNet(org, dept);
        assertEquals("1,12,30", branch.parentIds);
        assertEquals(12L, branch.parentId);
        assertEquals(8L, branch.orgId);
    }
}
