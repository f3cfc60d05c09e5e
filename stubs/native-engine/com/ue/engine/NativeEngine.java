/*
 * Stand-in for the game's native engine: the libraries Silver loads and the C side of every native
 * method of com.ue.game (and FMOD's audio engine), a host program that is not rebuilt here. Under
 * Robolectric the shadows beside this class take each call the Java side sends to the engine and
 * record it here in order, as Class.method(arg, ...) with strings in quotes, so that tests and the
 * start can read it back with NativeEngine.sent(); clear() empties the record.
 */
package com.ue.engine;

import java.util.ArrayList;
import java.util.List;

public final class NativeEngine {
    private static final List<String> sent = new ArrayList<>();

    static synchronized void record(String call, Object... args) {
        StringBuilder b = new StringBuilder(call).append('(');
        for (int i = 0; i < args.length; i++) {
            b.append(i > 0 ? ", " : "");
            b.append(args[i] instanceof String ? "\"" + args[i] + "\"" : String.valueOf(args[i]));
        }
        sent.add(b.append(')').toString());
    }

    /** What the Java side has sent to the engine so far, oldest first. */
    public static synchronized List<String> sent() {
        return new ArrayList<>(sent);
    }

    public static synchronized void clear() {
        sent.clear();
    }

    private NativeEngine() {
    }
}
