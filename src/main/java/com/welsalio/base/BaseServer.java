/*
 * Abstract base for a request server on an Android local socket: a subclass supplies
 * handleRequest, while the base binds a LocalServerSocket named socketPrefix + socketSuffix and
 * runs an AcceptThread that starts one ConnectionHandler per client. Its state is two nullable
 * fields, where a null serverSocket means destroyed and a null acceptThread means paused. The
 * constructor calls resume, so a new instance is already listening. pause stops the accept thread
 * but keeps the socket bound, resume restarts it, and destroy pauses and then closes and clears
 * the socket. Package-static getters let the helper threads reach the private socket and log tag.
 */
package com.welsalio.base;

import android.net.LocalServerSocket;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welsalio.sqlite.xray.google.fbs.Table;

import java.io.Closeable;
import java.io.IOException;

public abstract class BaseServer {
    /**
     * Shared by every instance and by the helper threads. Each method reads it once into a local,
     * and a nonzero value sends it into alternate branches; for example, destroy then returns
     * early and closeQuietly closes nothing.
     */
    public static int runCount;

    @NonNull private final String socketSuffix;
    @NonNull private final String socketPrefix;
    @NonNull private final String logTag;

    private LocalServerSocket serverSocket;
    private AcceptThread acceptThread;

    protected BaseServer(@NonNull final String socketSuffix, @NonNull String socketPrefix, @NonNull String logTag) {
        int count = runCount;
        this.socketSuffix = socketSuffix;
        this.socketPrefix = socketPrefix;
        this.logTag = logTag;
        resume();
        // With a nonzero runCount, each construction flips the shared Table.e flag that
        // AcceptThread reads when it exits.
        if (count != 0) {
            Table.e ^= true;
        }
    }

    static String getLogTag(BaseServer server) {
        return server.logTag;
    }

    static LocalServerSocket getServerSocket(BaseServer server) {
        return server.serverSocket;
    }

    /**
     * Package-level route to closeQuietly, used by ConnectionHandler for its streams.
     */
    static void closeAll(Closeable[] closeables) {
        closeQuietly(closeables);
    }

    /**
     * Called on a ConnectionHandler thread with the full request body. The returned bytes are
     * written back unchanged, and separate clients call this on separate threads at the same time.
     */
    @NonNull
    protected abstract byte[] handleRequest(@NonNull byte[] request);

    public void destroy() {
        pause();
        int count = runCount;
        // Returns without closing when already destroyed or when runCount is nonzero; in the
        // second case serverSocket stays bound.
        if ((count == 0 && isDestroyed()) || count != 0) {
            return;
        }
        try {
            serverSocket.close();
            // Clearing the field is what makes isDestroyed true and lets a later resume open a
            // fresh socket.
            serverSocket = null;
            Log.i(logTag, String.format(messages[3], logTag));
        } catch (IOException e) {
            Log.e(logTag, String.format(messages[2], logTag), e);
        }
    }

    public boolean isDestroyed() {
        return serverSocket == null;
    }

    public boolean isPaused() {
        return acceptThread == null;
    }

    public void pause() {
        int count = runCount;
        boolean state = isDestroyed();
        // With runCount zero, a destroyed server only logs, and otherwise an accept thread that is
        // running is woken and dropped. With runCount nonzero, state still holds the destroyed
        // flag, so the thread is woken whenever the socket is open.
        if (count == 0) {
            if (state) {
                Log.i(logTag, String.format(messages[4], logTag));
                return;
            } else if (count != 0) {
                acceptThread = null;
                return;
            } else {
                state = isPaused();
            }
        }
        if (!state) {
            acceptThread.unblockAccept();
            acceptThread = null;
        }
    }

    public void resume() {
        int count = runCount;
        boolean state = isDestroyed();
        if (count == 0) {
            // If openSocket fails, the field stays null, yet isPaused may still start a thread.
            // That thread's run sees isDestroyed and exits at once, and its unblockAccept does
            // nothing.
            if (state) {
                openSocket();
            }
            if (count != 0) {
                startAcceptThread();
                return;
            } else {
                state = isPaused();
            }
        }
        if (state) {
            startAcceptThread();
        }
    }

    private void openSocket() {
        final String name = socketPrefix + socketSuffix;
        try {
            serverSocket = new LocalServerSocket(name);
            String format = logTag;
            int argCount = 4;
            int count = runCount;
            // With runCount zero, the bind message is built only when INFO logging is on, from
            // messages[1] with the tag and the socket name. Otherwise the tag itself is the
            // format, with four arguments whose last two are null.
            if (count == 0) {
                if (!Log.isLoggable(logTag, Log.INFO)) {
                    return;
                }
                format = messages[1];
                argCount = 2;
            }
            Object[] args = new Object[argCount];
            args[0] = logTag;
            args[1] = name;
            String config = String.format(format, args);
            Log.i(logTag, config);
        } catch (IOException e) {
            // serverSocket stays null here, so the server still reads as destroyed after a failed
            // bind.
            Log.e(logTag, String.format(messages[0], socketSuffix, socketSuffix), e);
        }
    }

    /**
     * Closes each non-null entry in order and swallows IOException, so one failure does not leave
     * later entries open.
     */
    private static void closeQuietly(@NonNull Closeable... closeables) {
        int count = runCount;
        int length = closeables.length;
        int index = 0;
        while (index < length) {
            Closeable closeable = closeables[index];
            if (count == 0) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException ignore) {}
                }
                index++;
            }
            if (count != 0) {
                break;
            }
        }
    }

    private void startAcceptThread() {
        try {
            acceptThread = new AcceptThread(this);
            acceptThread.start();
        } catch (Throwable e) {
            Log.e(logTag, String.format(messages[5], logTag), e);
        }
    }

    /**
     * Six log format strings used by the lifecycle methods.
     */
    private final static String[] messages;

    // decodes the message table
    static {
        // Starting from seed -1, the default case fills slot 0, then seeds 0 to 3 fill slots 1 to
        // 4, and seed 4 fills slot 5 and leaves the labelled loop.
        String[] m = new String[6];
        String encrypted = "";
        int seed = -1, index = 0;

        decode:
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
            switch (seed) {
                case 0:
                    m[index] = res;
                    encrypted = "";
                    seed = 1;
                    index = 2;
                    break;
                case 1:
                    m[index] = res;
                    encrypted = "";
                    seed = 2;
                    index = 3;
                    break;
                case 2:
                    m[index] = res;
                    encrypted = "";
                    seed = 3;
                    index = 4;
                    break;
                case 3:
                    m[index] = res;
                    index = 5;
                    encrypted = "";
                    seed = 4;
                    break;
                case 4:
                    m[index] = res;
                    break decode;
                default:
                    m[index] = res;
                    encrypted = "";
                    seed = 0;
                    index = 1;
                    break;
            }
        }

        messages = m;
    }

    /**
     * Key for a position taken mod 5, used in the same way as the other classes' key helpers.
     */
    private static char pass(int i) {
        switch(i) {
            case 0: return 18;
            case 1: return 66;
            case 2: return 112;
            case 3: return 75;
            case 4: return 121;
        }

        return 0;
    }
}
