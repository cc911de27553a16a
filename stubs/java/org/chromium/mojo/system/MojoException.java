// Stand-in for the Mojo system library's exception (outside code, not this app's).
package org.chromium.mojo.system;

/** Thrown when a Mojo call fails. */
public class MojoException extends RuntimeException {
    public MojoException(String message) {
        super(message);
    }
}
