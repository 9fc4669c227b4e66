/*
 * Maps value kind codes 0 to 3 to names; the static initializer fills one names entry per code in
 * the order of the constants, and name(code) looks it up.
 */
package com.welsalio.sqlite.xray.protocol.response;

public final class ValueTypes {

    public static final byte NONE = 0;
    public static final byte TextValue = 1;
    public static final byte BinaryValue = 2;
    public static final byte NullValue = 3;
    public static final String[] names;

    // The names are stored XOR-encoded and decoded one by one on class load.
    static {
        String[] decodedNames = new String[4];
        // Stage -1 stores slot 0, stage 0 slot 1, stage 1 slot 2, and stage 2 stores slot 3 and
        // publishes names, four entries in all.
        int stage = -1;
        String encoded = "";
        int slot = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int decodePending;
            if (length <= 1) {
                decodePending = 1;
            } else {
                decodePending = 0;
            }
            while (true) {
                if (decodePending != 0) {
                    int position = index;
                    while (true) {
                        char ch = chars[index];
                        // Same five-step repeating key as ResponseTypes but with its own
                        // constants; position 7 uses the key of position 2.
                        int keySlot = position % 5;
                        chars[index] = (char) (ch ^ (keySlot != 0 ? keySlot != 1 ? keySlot != 2 ? keySlot != 3 ? 7 : 100 : 50 : 113 : 46));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    decodePending = 0;
                    continue;
                }
                // Reached once the last character is processed; the string is interned before the
                // stage tests place it.
                if (length <= index) {
                    String plain = new String(chars).intern();
                    if (stage != 0) {
                        if (stage != 1) {
                            if (stage != 2) {
                                decodedNames[slot] = plain;
                                encoded = "";
                                stage = 0;
                                slot = 1;
                                break;
                            }
                            decodedNames[slot] = plain;
                            // Assigned only after all four slots hold a string.
                            names = decodedNames;
                            break outer;
                        }
                        decodedNames[slot] = plain;
                        encoded = "";
                        stage = 2;
                        slot = 3;
                        break;
                    }
                    decodedNames[slot] = plain;
                    encoded = "";
                    stage = 1;
                    slot = 2;
                    break;
                }
                decodePending = 1;
            }
        }
    }

    private ValueTypes() {
    }

    public static String name(int e) {
        // No range check: a code outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return ValueTypes.names[e];
    }
}
