// Stand-in for the generated Mojo interface arc.mojom.ArcBridgeHost (outside code, not this
// app's).
package org.chromium.arc.mojom;

import org.chromium.mojo.bindings.Interface;

/** The host's end of the bridge, to which each instance is handed. */
public interface ArcBridgeHost extends Interface {
    void onFileSystemInstanceReady(FileSystemInstance instance);
}
