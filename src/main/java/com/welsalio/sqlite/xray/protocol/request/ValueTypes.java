package com.welsalio.sqlite.xray.protocol.request;

/**
 * Type tags of request values; {@link #names} holds a name for each tag.
 */
public final class ValueTypes {
    private ValueTypes() {
    }

    public static final byte NONE = 0;
    public static final byte TextValue = 1;
    public static final byte BinaryValue = 2;
    public static final byte NullValue = 3;
    public static final String[] names;

    static {
        // Each name is restored by XOR with a five-character key
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] charArray = encoded[n].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                int slot = i % 5;
                charArray[i] = (char) (charArray[i] ^ (slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 69 : 12 : 117 : 104 : 65));
            }
            decoded[n] = new String(charArray).intern();
        }
        names = decoded;
    }

    public static String name(int i) {
        return names[i];
    }
}
