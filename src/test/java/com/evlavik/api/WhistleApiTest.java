/*
 * Feeds WhistleApi one buffer of a synthetic mono 16-bit tone and one of silence, and checks that
 * only the tone counts as a whistle. monoApi describes the format through a WaveHeader, and tone()
 * builds the matching 2048-byte buffer.
 */
package com.evlavik.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.musicg.wave.WaveHeader;
import org.junit.Test;

public class WhistleApiTest {

	private static final int RATE = 44100;

	private static WhistleApi monoApi() {
		WaveHeader header = new WaveHeader();
		header.setChannels(1);
		header.setSampleRate(RATE);
		header.setBitsPerSample(16);
		return new WhistleApi(header);
	}

	/** 1024 little-endian 16-bit samples of a sine at the given frequency. */
	private static byte[] tone(double frequency, double amplitude) {
		byte[] bytes = new byte[2048];
		for (int i = 0; i < 1024; i++) {
			// An amplitude of 20000 stays within a short, so the cast does not wrap.
			short s = (short) (amplitude * Math.sin(2 * Math.PI * frequency * i / RATE));
			// Low byte first, then the high byte, which is the little-endian order the header's
			// 16-bit samples use.
			bytes[2 * i] = (byte) s;
			bytes[2 * i + 1] = (byte) (s >> 8);
		}
		return bytes;
	}

	@Test
	public void whistleToneIsAWhistleAndSilenceIsNot() {
		WhistleApi api = monoApi();
		assertTrue(api.isWhistle(tone(1500, 20000)));
		assertFalse(api.isWhistle(new byte[2048]));
	}
}
