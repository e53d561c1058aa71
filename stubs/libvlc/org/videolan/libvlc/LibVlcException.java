/*
 * Stand-in for the native LibVLC API, which no package registry serves: see LibVLC.java.
 */
package org.videolan.libvlc;

public class LibVlcException extends Exception {

    public LibVlcException(String message) {
        super(message);
    }
}
