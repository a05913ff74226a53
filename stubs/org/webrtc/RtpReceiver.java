// Small replacement for the WebRTC library, carrying data channels over loopback UDP: an RTP
// receiver type for observer signatures (this replacement carries no media).
package org.webrtc;

public class RtpReceiver {
}
