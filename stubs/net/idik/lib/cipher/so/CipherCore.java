package net.idik.lib.cipher.so;

/**
 * Stand-in for the CipherSo library's CipherCore, which hands out secrets kept in native code.
 * Here nothing is decoded and no key text is kept: get(name) returns the system property of that
 * name (null when unset), so a run or test can point the app-list address at a server on this
 * machine.
 */
public final class CipherCore {

    private CipherCore() {
    }

    /**
     * Reads a system property instead.
     */
    public static String get(String name) {
        return System.getProperty(name);
    }
}
