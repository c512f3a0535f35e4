/*
 * Evaluates arithmetic in two stages: toRPN turns an infix string of numbers, + - * / #, and
 * parentheses into space-separated postfix, and parseRPN evaluates that postfix with BigDecimal.
 * Both rely on the rpnRank table, where # binds tighter than * and /, which bind tighter than +
 * and -.
 */
package com.garratra.yomiden;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class btn {
    /* 演算子の優先順位 */
    static final Map<Character, Integer> rpnRank = new HashMap<Character, Integer>() {
        {
            // '(' has the top rank but is never popped by the rank comparison, since toRPN stops
            // at '('; ')' has rank 0 so it pops every operator down to the matching '('.
            put('(', 4);
            put('#', 3);
            put('*', 2);
            put('/', 2);
            put('+', 1);
            put('-', 1);
            put(')', 0);
        }
    };
    public static final String parseRPN(String expr) {
        /* スタック */
         Deque<String> stack = new ArrayDeque<String>();
        /* 計算用 */
        BigDecimal val1 =BigDecimal.ZERO;
        BigDecimal val2 =BigDecimal.ZERO;

        /* 連続スペースを１つに置換して、前後のスペースを除去する */
        expr = expr.replaceAll("\\s+", " ").trim();
        /* スペース文字で文字列を分割する */
        String[] items = expr.split(" ");
        /* スタックにpush(数値)、pop(計算)を繰り返し */
        for (String val : items) {
            /* 1文字目が数値の場合push */
            if('0' <= val.charAt(0) && val.charAt(0) <= '9') {
                stack.push(val);
            }
            /* 記号の場合計算 */
            else {
                // The top of the stack is the right operand, so for "8 2 -" str2 is "2" and str1
                // is "8", giving 8 - 2 = 6.
                String str2 = stack.pop();
                String str1 = stack.pop();

                /* 先頭が00の値は負の値 */
                if(str2.startsWith("00")){
                    /* 先頭の00を除去して負の値作成 */
                    val2 = new BigDecimal(str2.replaceFirst("00","")).multiply(BigDecimal.valueOf(-1));
                } else {
                    val2 = new BigDecimal(str2);
                }
                // A "00" prefix marks a negative operand: "005" becomes -5 once the prefix is
                // removed and the value negated, the same rule applied to str2 above.
                if(str1.startsWith("00")) {
                    val1 = new BigDecimal(str1.replaceFirst("00","")).multiply(BigDecimal.valueOf(-1));
                } else {
                    val1 = new BigDecimal(str1);
                }

                if (val.equals("*")) {
                    stack.push(String.valueOf(val2.multiply(val1)));
                }
                else if (val.equals("/")) {
                    // Division keeps 20 decimal places, rounding half up, so 1 / 3 gives
                    // 0.33333333333333333333; a zero divisor throws ArithmeticException.
                    stack.push(String.valueOf(val1.divide(val2, 20, BigDecimal.ROUND_HALF_UP)));
                }
                else if (val.equals("+")) {
                    stack.push(String.valueOf(val2.add(val1)));
                }
                else if (val.equals("-")) {
                    stack.push(String.valueOf(val1.subtract(val2)));
                }
                // '#' raises to a whole power: "2 3 #" gives 8.
                else if (val.equals("#")) {
                    stack.push(String.valueOf(val1.pow(val2.intValueExact())));
                }
            }
        }

        /* 最後に残ったスタックの値が演算結果 */
        return stack.pop();
    }

    /* 中置記法の式を逆ポーランド記法に変換する */
    public static final String toRPN(String expr) {
        Deque<Character> stack = new ArrayDeque<>();
        String out = "", number = "";
        // Wrapping the space-free input in parentheses makes the final ')' flush every operator
        // still on the stack.
        expr = "(" + expr.replaceAll("\\s+", "") + ")";

        int len = expr.length();
        for (int i = 0; i < len; i++) {
            char a = expr.charAt(i);
            if (('0' <= a && a <= '9') || '.' == a) {
                number = number + a;
            } else {
                if (!number.equals("")) {
                    if (0 < out.length())
                        out = out + " ";
                    out = out + number;
                    number = "";
                }
                // Operators of equal or higher rank are popped first, so equal ranks are
                // left-associative: "1+2*3" gives "1 2 3 * +" and "8-3-2" gives "8 3 - 2 -".
                while (!stack.isEmpty() && rpnRank.get(stack.peek()) >= rpnRank.get(a) && stack.peek() != '(') {
                    if (0 < out.length())
                        out = out + " ";
                    out = out + stack.pop();
                }
                // A ')' discards its matching '(' instead of being pushed.
                if (a == ')')
                    stack.pop();
                else
                    stack.push(a);
            }
        }
        return out;
    }

}
