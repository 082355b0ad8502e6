package com.belrebex.qoffice.biz.contacts.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ContactsTest {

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
}
