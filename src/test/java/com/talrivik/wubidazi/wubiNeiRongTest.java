/*
 * Checks that the code map filled at app start pairs each character of wubiHanzi with the
 * comma-separated code at the same index, with no entries missing and none extra.
 */
package com.talrivik.wubidazi;

import com.talrivik.wubidazi.neirong.wubiNeiRong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Rule: after app start every character of wubiNeiRong.wubiHanzi has its code in constant.bianmaMap. */
@RunWith(RobolectricTestRunner.class)
public class wubiNeiRongTest {

    @Test
    public void everyCharacterHasItsCodeAfterStart() throws Exception {
        String[] codes = wubiNeiRong.wubiBianma.split(",");
        assertEquals(wubiNeiRong.wubiHanzi.length(), codes.length);
        Map<String, String> expected = new HashMap<>();
        for (int i = 0; i < codes.length; i++) {
            expected.put(String.valueOf(wubiNeiRong.wubiHanzi.charAt(i)), codes[i]);
        }
        // Waits up to 500 × 10 ms for the map to reach its expected size, since it may still be
        // filling when the test starts.
        for (int i = 0; i < 500 && constant.bianmaMap.size() < expected.size(); i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, new HashMap<>(constant.bianmaMap));
        assertEquals("g", constant.bianmaMap.get("一"));
    }
}
