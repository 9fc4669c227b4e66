/*
 * Gives each thread a Charset looked up by a name that the static initializer computes once; Table
 * exposes it as UTF8_CHARSET.
 */
package com.welsalio.sqlite.xray.google.fbs;

import java.nio.charset.Charset;

final class d extends ThreadLocal<Charset> {
    private static final String a;

    static {
        // The charset name is restored by XOR with a five-character key
        char[] charArray = "".toCharArray();
        int length = charArray.length;
        for (int i = 0; length > i; i++) {
            char ch = charArray[i];
            // Slots 0 and 4 keep this default of 99, since no branch below reassigns it for them.
            int key = 99;
            int slot = i % 5;
            if (slot != 0) {
                if (slot == 1) {
                    // Slot 1 uses 61 and slot 3 uses 87.
                    key = 61;
                } else if (slot != 2) {
                    if (slot == 3) {
                        key = 87;
                    }
                } else {
                    // Slot 2 uses 109; index 12 gives 12 % 5 = 2, so that character is XORed with
                    // 109.
                    key = 109;
                }
            }
            charArray[i] = (char) (ch ^ key);
        }
        a = new String(charArray).intern();
    }

    d() {
    }

    @Override
    protected Charset initialValue() {
        return Charset.forName(a);
    }
}
