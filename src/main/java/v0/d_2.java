package v0;

import common.Logger;

/** The obfuscated name of common.Logger: d = debug line. */
public class d_2 {

    public static void d(String msg) {
        Logger.d(msg);
    }
}
