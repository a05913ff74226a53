/*
 * A plain holder with only public fields and no methods: one side sets them and another reads
 * them.
 */
package com.jcraft.oggdecoder;

import java.nio.ByteBuffer;

/**
 * A decoded Ogg Vorbis stream: interleaved 16-bit PCM with its channel count and sample rate.
 */
public class OggData {

	public ByteBuffer data;

	public int rate;

	public int channels;
}
