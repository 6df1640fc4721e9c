/*
 * Reads aapt's R.txt and checks that each int entry, styleables excepted, has the same value as
 * the same-named static field in the two classes listed in the inner loop. An entry that the first
 * class lacks fails the test; one that the second class lacks is skipped. The final check makes an
 * empty or all-skipped file fail.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** Every id aapt built must be the one the committed R.java files give (res/values/public.xml pins them). */
public class RIdsMatchAaptTest {
    @Test
    public void aaptIdsMatchCommittedR() throws Exception {
        int checked = 0;
        for (String line : Files.readAllLines(Paths.get("target/aapt/R.txt"))) {
            // Lines have the form "int type name value", and the limit of 4 keeps the value whole.
            String[] f = line.split(" ", 4);
            if (!f[0].equals("int") || f[1].equals("styleable")) continue;
            for (Class<?> r : new Class<?>[]{R.class, com.custom.baselibrary.R.class}) {
                try {
                    Class<?> type = Class.forName(r.getName() + "$" + f[1]);
                    // Long.decode accepts the 0x hex values, which are then narrowed to int.
                    assertEquals(r.getName() + "." + f[1] + "." + f[2], (int) Long.decode(f[3]).longValue(), type.getField(f[2]).getInt(null));
                    checked++;
                } catch (ClassNotFoundException | NoSuchFieldException notInThisR) {
                    if (r == R.class) throw new AssertionError("aapt built " + line + ", which the committed R lacks");
                }
            }
        }
        assertEquals(true, checked > 0);
    }
}
