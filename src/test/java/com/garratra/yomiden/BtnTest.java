/*
 * Checks btn's two steps: toRPN turns an infix formula into space-separated postfix, and parseRPN
 * evaluates that postfix into a decimal string.
 */
package com.garratra.yomiden;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import org.junit.Test;

public class BtnTest {
    /**
     * Compares with compareTo, which ignores scale, so "7" and "7.0" both count as 7.
     */
    private static BigDecimal calc(String formula) {
        return new BigDecimal(btn.parseRPN(btn.toRPN(formula)));
    }

    @Test
    public void rulesOfTheFormula() {
        assertEquals("1 2 3 * +", btn.toRPN("1 + 2*3"));
        assertEquals(0, calc("1+2*3").compareTo(new BigDecimal(7)));
        assertEquals(0, calc("(1+2)*3").compareTo(new BigDecimal(9)));
        // Equal-precedence operators group left to right, so this is (8-2)-1 = 5 and not 8-(2-1) =
        // 7.
        assertEquals("8 2 - 1 -", btn.toRPN("8-2-1"));
        assertEquals(0, calc("8-2-1").compareTo(new BigDecimal(5)));
        assertEquals(0, calc("8/2/2").compareTo(new BigDecimal(2)));
        // Division keeps 20 fractional digits, and the last one is rounded, as 2/3 ending in 7
        // shows.
        assertEquals("0.33333333333333333333", btn.parseRPN(btn.toRPN("1/3")));
        assertEquals("0.66666666666666666667", btn.parseRPN(btn.toRPN("2/3")));
        // "005" is read as -5, so -5+3 = -2.
        assertEquals(0, calc("005+3").compareTo(new BigDecimal(-2)));
        assertEquals(0, calc("8-002.5").compareTo(new BigDecimal("10.5")));
        assertEquals(0, calc("2*3#2").compareTo(new BigDecimal(18)));
    }
}
