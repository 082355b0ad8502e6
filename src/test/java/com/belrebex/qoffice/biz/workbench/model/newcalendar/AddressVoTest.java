/*
 * Checks that AddressVo compares by value: equal places hash alike, a shifted longitude differs,
 * and a one-text address differs from a point at 0, 0 carrying the same texts.
 */
package com.belrebex.qoffice.biz.workbench.model.newcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AddressVoTest {

    // SelectAddressActivity hides the nearby place when it is the place already chosen.
    @Test
    public void theSamePlaceEqualsItselfAndATypedAddressDiffersFromAPickedPoint() {
        AddressVo picked = new AddressVo(116.39, 39.9, "Tower", "1 Main St");
        assertEquals(picked, new AddressVo(116.39, 39.9, "Tower", "1 Main St"));
        assertEquals(picked.hashCode(), new AddressVo(116.39, 39.9, "Tower", "1 Main St").hashCode());
        // Only the longitude differs, by 0.01, and that alone breaks equality.
        assertNotEquals(picked, new AddressVo(116.40, 39.9, "Tower", "1 Main St"));
        assertNotEquals(new AddressVo("1 Main St"), new AddressVo(0, 0, "1 Main St", "1 Main St"));
    }
}
