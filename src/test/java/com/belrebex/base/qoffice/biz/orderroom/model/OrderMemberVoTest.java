package com.belrebex.base.qoffice.biz.orderroom.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OrderMemberVoTest {

    private static OrderMemberVo member(String uid, String name, String mobile) {
        OrderMemberVo vo = new OrderMemberVo();
        vo.setUid(uid);
        vo.setName(name);
        vo.setMobile(mobile);
        return vo;
    }

    // The booking screen finds its owner among the members by a probe built from the session,
    // lists a member without a name by number, and splits members by whether the call reached them.
    @Test
    public void theOwnerIsFoundByUidAndMobileAndAMemberWithoutNameShowsItsNumber() {
        List<OrderMemberVo> members = Arrays.asList(member("7", "Li", "138"), member("", "", "139"));
        assertEquals(0, members.indexOf(member("7", "Session name", "138")));
        assertFalse(members.contains(member("7", "Li", "137")));
        assertEquals("139", members.get(1).getDisplayName());
        assertEquals("Li", members.get(0).getDisplayName());

        members.get(0).setReceiveStatus(1);
        assertTrue(members.get(0).receivePhone());
        assertFalse(members.get(1).receivePhone());
    }
}
