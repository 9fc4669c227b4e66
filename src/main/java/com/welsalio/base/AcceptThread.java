/*
 * Runs a background loop that blocks on the owner's LocalServerSocket and hands each accepted
 * LocalSocket to a new ConnectionHandler thread. The loop stops once the thread is interrupted,
 * once the owner's socket is gone, or once BaseServer.runCount is nonzero. BaseServer creates and
 * starts this thread, and ends it through unblockAccept.
 */
package com.welsalio.base;

import android.net.LocalSocket;
import android.util.Log;

import com.welsalio.sqlite.xray.google.fbs.Table;

import java.io.IOException;

class AcceptThread extends Thread {
    final BaseServer owner;

    AcceptThread(BaseServer owner) {
        this.owner = owner;
    }

    /**
     * Does nothing when runCount is zero and the owner is destroyed, since there is then no socket
     * address to connect to.
     */
    void unblockAccept() {
        int count = BaseServer.runCount;
        if (count != 0 || !owner.isDestroyed()) {
            // The interrupt is set before the dummy connection, so when accept returns, the loop's
            // isInterrupted check ends it. The dummy socket still reaches a ConnectionHandler,
            // whose header read meets an already closed peer.
            interrupt();
            try {
                // a dummy connection wakes up the blocked accept() call
                final LocalSocket dummy = new LocalSocket();
                dummy.connect(BaseServer.getServerSocket(owner).getLocalSocketAddress());
                dummy.close();
                Log.i(BaseServer.getLogTag(owner), String.format(messages[3], BaseServer.getLogTag(owner)));
            } catch (IOException e) {
                Log.w(BaseServer.getLogTag(owner), String.format(messages[2], BaseServer.getLogTag(owner)), e);
            }
        }
    }

    @Override
    public void run() {
        // runCount is read once here, so a later change by another thread does not alter this
        // loop's branches.
        int count = BaseServer.runCount;
        Log.i(BaseServer.getLogTag(owner), String.format(messages[0], BaseServer.getLogTag(owner)));
        try {
            while (!isInterrupted() || count != 0) {
                if (owner.isDestroyed() || count != 0) {
                    break;
                }
                // Blocks until a real client connects or unblockAccept's dummy connection arrives.
                final LocalSocket socket = BaseServer.getServerSocket(owner).accept();
                (new ConnectionHandler(owner, socket)).start();
                if (count != 0) {
                    break;
                }
            }
        } catch (IOException e) {
            Log.e(BaseServer.getLogTag(owner), messages[1], e);
        } finally {
            // Runs on every exit, including a normal one, so the thread interrupts itself and
            // makes one more dummy connection while the socket is still open.
            unblockAccept();
        }
        // When Table.e is set, the thread's exit bumps the shared runCount, after which the
        // runCount checks in BaseServer, AcceptThread and ConnectionHandler take their nonzero
        // branches.
        if (Table.e) {
            BaseServer.runCount = count + 1;
        }
    }

    /**
     * Four log format strings, each taking the log tag as its argument where used.
     */
    private final static String[] messages;

    // decodes the message table
    static {
        // Each round XORs the char at position p with pass(p % 5), interns the result and stores
        // it at index. Starting from seed 5, the slots fill in the order 0, 1, 2, 3, and seed 2
        // ends the loop after slot 3.
        String[] m = new String[4];
        String encrypted;
        encrypted = "";
        int seed = 5, index = 0;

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
                if (seed != 1) {
                    if (seed != 2) {
                        m[index] = res;
                        encrypted = "";
                        index = 1;
                        seed = 0;
                    } else {
                        m[index] = res;
                        break;
                    }
                } else {
                    m[index] = res;
                    encrypted = "";
                    seed = 2;
                    index = 3;
                }
            } else {
                m[index] = res;
                encrypted = "";
                seed = 1;
                index = 2;
            }
        }

        messages = m;
    }

    /**
     * Key for a position taken mod 5; callers pass only 0 to 4, so the trailing 0 is not reached
     * from here.
     */
    private static char pass(int i) {
        switch(i) {
            case 0: return 78;
            case 1: return 75;
            case 2: return 5;
            case 3: return 55;
            case 4: return 56;
        }

        return 0;
    }
}
