/*
 * Serves one client on its own thread. It reads an 8-byte header and compares it with
 * PROTOCOL_VERSION; if they match, it replies with the int 6 and reads a 4-byte request length and
 * then that many bytes. Those bytes go to the owner's handleRequest, and the result is written
 * back. On every exit the streams and the socket are closed: an early end of stream passes
 * silently, and other IO errors are logged.
 */
package com.welsalio.base;

import android.net.LocalSocket;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

class ConnectionHandler extends Thread {
    /**
     * The first value a client must send, read with readLong and therefore big-endian.
     */
    private static final long PROTOCOL_VERSION = 215861493890L;

    final BaseServer owner;
    @NonNull
    private final LocalSocket socket;

    ConnectionHandler(BaseServer owner, LocalSocket socket) {
        this.owner = owner;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            final DataInputStream dis = new DataInputStream(socket.getInputStream());
            final DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            try {
                final long protocol = dis.readLong();
                // holds the header comparison until the request size is read
                int size = Long.compare(protocol, PROTOCOL_VERSION);

                // When runCount is nonzero, the header check, the reply and the length read are
                // all skipped, and the comparison result (-1, 0 or 1) becomes the request length;
                // -1 then fails in readRequest.
                int count = BaseServer.runCount;
                if (count == 0) {
                    if (size != 0) {
                        Log.w(BaseServer.getLogTag(owner), String.format(messages[0], Long.toHexString(protocol)));
                        return;
                    }
                    // Written only after the header matches and before the length is read, so the
                    // client sees it between sending the header and sending the length.
                    dos.writeInt(6);
                    size = dis.readInt();
                }

                final byte[] request = readRequest(dis, size);
                // The response has no length prefix, and its end is marked only by the streams and
                // the socket being closed afterwards.
                dos.write(owner.handleRequest(request));
            } finally {
                // Streams are closed before the socket, which the outer finally closes even if
                // opening the streams threw.
                BaseServer.closeAll(new Closeable[]{dis, dos});
            }
        } catch (EOFException e){
            // the peer closed the stream early
        } catch (IOException e) {
            Log.e(BaseServer.getLogTag(owner), messages[1], e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignore) {}
        }
    }

    /**
     * Rejects a negative size, and size 0 returns an empty array without reading. The buffer's
     * initial capacity is capped at 8192, so a large declared size is not preallocated. For
     * example, size 20000 takes reads of at most 8192, 8192 and 3616 bytes, or more reads if read
     * returns fewer bytes. A stream that ends before size bytes throws EOFException.
     */
    private static byte[] readRequest(DataInputStream dis, int size) throws IOException {
        if (size < 0) {
            throw new IOException("Invalid request size: " + size);
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 8192));
        final byte[] buffer = new byte[8192];
        int remaining = size;
        while (remaining > 0) {
            final int read = dis.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    /**
     * Two log format strings: slot 0 for a mismatched header and slot 1 for IO failures.
     */
    private final static String[] messages;

    // decodes the message table
    static {
        // Seed 2 fills slot 0 and moves to seed 0, which fills slot 1 and ends the loop.
        String[] m = new String[2];
        String encrypted = "";
        int seed = 2, index = 0;

        for (; ; ) {
            char[] values;
            int valuesSize = (values = encrypted.toCharArray()).length;

            int position = 0; // index of the next char to decode
            for (boolean pass = valuesSize <= 1; ; ) {
                if (pass) {
                    int i = position;
                    for (; ; ) {
                        char ch = values[position];
                        values[position] = (char) (ch ^ pass(i % 5));
                        i++;
                        if (valuesSize != 0) {
                            break;
                        }
                        position = valuesSize;
                    }
                    position = i;
                    pass = false;
                } else {
                    if (valuesSize <= position) {
                        break;
                    }

                    pass = true;
                }
            }

            String res = new String(values).intern();
            if (seed != 0) {
                m[index] = res;
                encrypted = "";
                index = 1;
                seed = 0;
            } else {
                m[index] = res;
                break;
            }
        }

        messages = m;
    }

    /**
     * Key for a position taken mod 5, applied by the static block to each char.
     */
    private static char pass(int i) {
        switch(i) {
            case 0: return 95;
            case 1: return 89;
            case 2: return 122;
            case 3: return 77;
            case 4: return 36;
        }

        return 0;
    }
}
