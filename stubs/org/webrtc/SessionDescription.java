// Small replacement for the WebRTC library, carrying data channels over loopback UDP: an offer or
// answer. Its text is this replacement's own format (see PeerConnection).
package org.webrtc;

import java.util.Locale;

public class SessionDescription {
	public enum Type {
		/**
		 * Has no PRANSWER value, unlike the library, so fromCanonicalForm("pranswer") throws
		 * IllegalArgumentException from valueOf.
		 */
		OFFER, ANSWER;

		public static Type fromCanonicalForm(String canonical) {
			return valueOf(canonical.toUpperCase(Locale.ROOT));
		}
	}

	public final Type type;
	public final String description;

	public SessionDescription(Type type, String description) {
		this.type = type;
		this.description = description;
	}
}
