/*
 * Gives each thread its own CharsetDecoder, built from a charset name that the static initializer
 * computes once when the class loads; Table fetches it per thread when it decodes strings.
 */
package com.welsalio.sqlite.xray.google.fbs;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

final class c extends ThreadLocal<CharsetDecoder> {
    private static final String a;

    static {
        // The charset name is restored by XOR with a five-character key
        char[] charArray = "".toCharArray();
        int length = charArray.length;
        for (int i = 0; length > i; i++) {
            char ch = charArray[i];
            int slot = i % 5;
            // Keys by slot are 64, 21, 69, 81, 76; index 7 gives 7 % 5 = 2, so that character is
            // XORed with 69.
            charArray[i] = (char) (ch ^ (slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 76 : 81 : 69 : 21 : 64));
        }
        a = new String(charArray).intern();
    }

    c() {
    }

    /**
     * A CharsetDecoder keeps decoding state and cannot be shared across threads, so each thread
     * gets its own.
     */
    @Override
    protected CharsetDecoder initialValue() {
        return Charset.forName(a).newDecoder();
    }
}
