// Small replacement for the WebRTC library, carrying data channels over loopback UDP: a media
// stream type for observer signatures (this replacement carries no media).
package org.webrtc;

public class MediaStream {
}
