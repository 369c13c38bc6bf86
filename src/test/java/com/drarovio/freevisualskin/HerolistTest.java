/*
 * Checks that herolist.getheronames gives one role's names in declared order and gives null for a
 * role it does not know.
 */
package com.drarovio.freevisualskin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HerolistTest {
    @Test
    public void namesOfOneRoleInOrderAndNullForAnUnknownRole() {
        assertArrayEquals(new String[]{"NANA", "MINOTAUR", "LOLITA", "ESTES", "ANGELA", "KAJA", "RAFAELA",
                "DIGGIE", "FARAMIS", "CARMILLA"}, herolist.getheronames("SUPPORT"));
        assertNull(herolist.getheronames("HEALER"));
    }
}
