/*
 * Decodes a small bundled Ogg Vorbis clip with OggDecoder.getData and checks the channels, rate
 * and PCM length it reports. It also checks that bytes that are not Ogg Vorbis give an
 * IOException.
 */
package com.jcraft.oggdecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class OggDecoderTest {

	@Test
	public void decodesShortClipToPcmWithItsChannelsRateAndLength() throws IOException {
		// tone.ogg: 0.1 s of a 440 Hz sine, stereo, 22050 Hz (made with sox), shorter than one read
		// of 4096 bytes
		OggData data;
		try (InputStream in = getClass().getResourceAsStream("tone.ogg")) {
			data = new OggDecoder().getData(in);
		}
		assertEquals(2, data.channels);
		assertEquals(22050, data.rate);
		// Each frame holds 2 bytes per sample for each channel. 0.1 s at 22050 Hz is 2205 frames.
		int frames = data.data.remaining() / (2 * data.channels);
		// the last Vorbis block is decoded whole, so up to one block more than the clip
		assertTrue("frames: " + frames, frames >= 2205 && frames < 2205 + 1024);
	}

	@Test(expected = IOException.class)
	public void refusesDataThatIsNotOggVorbis() throws IOException {
		// 10000 zero bytes hold no Ogg page.
		new OggDecoder().getData(new ByteArrayInputStream(new byte[10000]));
	}
}
