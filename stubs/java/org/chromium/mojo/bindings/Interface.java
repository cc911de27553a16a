// Stand-in for the Mojo bindings library (outside code, not this app's).
package org.chromium.mojo.bindings;

import java.io.Closeable;

/** Base of every Mojo interface. */
public interface Interface extends ConnectionErrorHandler, Closeable {
    @Override
    void close();

    /** The remote end of an interface, which knows the version that the other side speaks. */
    interface Proxy extends Interface {
        int getVersion();
    }

    /** Describes an interface by its name. */
    class Manager<I extends Interface> {
        private final String mName;

        public Manager(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
