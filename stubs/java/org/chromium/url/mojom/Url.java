// Stand-in for the generated Mojo struct url.mojom.Url (outside code, not this app's).
package org.chromium.url.mojom;

public final class Url {
    public String url;
}
