/*
 * Maps response kind codes 0 to 6 to names. The constants give each kind's byte code, and the
 * static initializer fills names with one entry per code in that order, read back by name(code).
 */
package com.welsalio.sqlite.xray.protocol.response;

public final class ResponseTypes {

    public static final byte NONE = 0;
    public static final byte SuccessResponse = 1;
    public static final byte GetTablesResponse = 2;
    public static final byte GetColumnsResponse = 3;
    public static final byte ExecuteQueryResponse = 4;
    public static final byte ExecuteUpdateResponse = 5;
    public static final byte GetDatabasesResponse = 6;
    public static final String[] names;

    // The names are stored XOR-encoded and decoded one by one on class load.
    static {
        // Seven slots, one per code from NONE (0) to GetDatabasesResponse (6).
        String[] decodedNames = new String[7];
        // stage starts at -1 and slot at 0; each finished string is stored at slot, then both move
        // on: stage -1 fills slot 0, stage 0 fills slot 1, and so on until stage 5 fills slot 6
        // and publishes the array.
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
                        // The key cycles with position % 5 through five constants, so characters 0
                        // and 5 are XORed with the same value.
                        int keySlot = position % 5;
                        chars[index] = (char) (ch ^ (keySlot != 0 ? keySlot != 1 ? keySlot != 2 ? keySlot != 3 ? 120 : 42 : 94 : 98 : 110));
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
                // Once every character has been processed the string is interned and the nested
                // stage tests pick where it goes; a stage of -1 fails every test and lands in the
                // innermost branch.
                if (length <= index) {
                    String plain = new String(chars).intern();
                    if (stage != 0) {
                        if (stage != 1) {
                            if (stage != 2) {
                                if (stage != 3) {
                                    if (stage != 4) {
                                        if (stage != 5) {
                                            decodedNames[slot] = plain;
                                            encoded = "";
                                            stage = 0;
                                            slot = 1;
                                            break;
                                        }
                                        decodedNames[slot] = plain;
                                        // names is assigned only here, after all seven entries are
                                        // set, which also meets the rule that a static final field
                                        // is assigned exactly once.
                                        names = decodedNames;
                                        break outer;
                                    }
                                    decodedNames[slot] = plain;
                                    slot = 6;
                                    encoded = "";
                                    stage = 5;
                                    break;
                                }
                                decodedNames[slot] = plain;
                                encoded = "";
                                stage = 4;
                                slot = 5;
                                break;
                            }
                            decodedNames[slot] = plain;
                            encoded = "";
                            stage = 3;
                            slot = 4;
                            break;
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

    private ResponseTypes() {
    }

    public static String name(int e) {
        // Indexes names directly, so a code outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        return ResponseTypes.names[e];
    }
}
