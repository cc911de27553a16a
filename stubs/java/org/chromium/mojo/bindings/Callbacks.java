// Stand-in for the Mojo bindings library (outside code, not this app's).
package org.chromium.mojo.bindings;

/** The reply callbacks of Mojo methods. */
public interface Callbacks {
    /** A reply with no value. */
    interface Callback0 {
        void call();
    }

    /** A reply with one value. */
    interface Callback1<T> {
        void call(T value);
    }
}
