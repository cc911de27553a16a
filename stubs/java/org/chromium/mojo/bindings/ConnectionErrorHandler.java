// Stand-in for the Mojo bindings library (outside code, not this app's).
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.MojoException;

/** Told when the connection of an interface fails. */
public interface ConnectionErrorHandler {
    void onConnectionError(MojoException e);
}
