/*
 * Maps the request type tags 0 to 7 to names. The static initializer builds the names once, at
 * class load, by XORing each character of eight stored strings with a key that depends on its
 * index. name(i) indexes that array directly, so the tag constants serve as indices.
 */
package com.welsalio.sqlite.xray.protocol.request;

/**
 * Type tags of the request messages; {@link #names} holds a name for each tag.
 */
public final class RequestTypes {
    private RequestTypes() {
    }

    public static final byte NONE = 0;
    public static final byte FindDatabaseRequest = 1;
    public static final byte GetTablesRequest = 2;
    public static final byte GetColumnsRequest = 3;
    public static final byte ExecuteQueryRequest = 4;
    public static final byte ExecuteInsertRequest = 5;
    public static final byte ExecuteUpdateOrDeleteRequest = 6;
    public static final byte GetDatabasesRequest = 7;
    public static final String[] names;

    static {
        // Each name is restored by XOR with a five-character key
        String[] encoded = {"", "", "", "", "", "", "", ""};
        // The results go into a new array and leave the literals unchanged.
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] charArray = encoded[n].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                int slot = i % 5;
                // Keys by slot are 103, 71, 100, 55, 40; index 6 gives slot 1 and key 71.
                charArray[i] = (char) ((slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 40 : 55 : 100 : 71 : 103) ^ charArray[i]);
            }
            decoded[n] = new String(charArray).intern();
        }
        names = decoded;
    }

    public static String name(int i) {
        // There is no bounds check: a tag outside 0 to 7, including a negative byte, throws
        // ArrayIndexOutOfBoundsException.
        return names[i];
    }
}
