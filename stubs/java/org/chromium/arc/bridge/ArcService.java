// Stand-in for the bridge library's service interface (outside code, not this app's).
package org.chromium.arc.bridge;

import org.chromium.arc.mojom.ArcBridgeHost;

/** A service that asks the bridge for the host's end. */
public interface ArcService {
    void onBridgeReady(ArcBridgeHost bridge);

    void onBridgeVersionMismatch(int bridgeVersion);
}
