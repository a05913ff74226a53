// Small replacement for the WebRTC library, carrying data channels over loopback UDP: constraints
// for offers and answers (none are used; data channels only).
package org.webrtc;

/**
 * Empty here, unlike the library's MediaConstraints, which holds mandatory and optional key-value
 * lists.
 */
public class MediaConstraints {
}
