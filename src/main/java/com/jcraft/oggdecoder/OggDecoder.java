package com.jcraft.oggdecoder;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Decodes a whole Ogg Vorbis stream into one heap buffer of interleaved 16-bit PCM, whose array
 * its callers read. Chained streams are appended one after another.
 */
public class OggDecoder {

	private int convsize = 4096 * 2;

	private byte[] convbuffer = new byte[convsize]; // take 8k out of the data
													// segment, not the stack

	public OggDecoder() {
	}

	public OggData getData(InputStream is) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		SyncState oy;
		StreamState os;
		Page og;
		Packet op;
		Info vi;
		Comment vc;
		DspState vd;
		Block vb;
		// Output samples are written in host byte order.
		boolean bigEndian = ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN);

		// Decode setup

		oy = new SyncState(); // sync and verify incoming physical bitstream
		os = new StreamState(); // take physical pages, weld into a logical
								// stream of packets
		og = new Page(); // one Ogg bitstream page. Vorbis packets are inside
		op = new Packet(); // one raw packet of data for decode

		vi = new Info(); // struct that stores all the static vorbis bitstream
							// settings

		vc = new Comment(); // struct that stores all the bitstream user comments
		vd = new DspState(); // central working state for the packet->PCM decoder
		vb = new Block(vd); // local working space for packet->PCM decode

		byte[] buffer;
		int bytes = 0;

		oy.init();

		// one pass per logical (possibly chained) bitstream
		while (true) {

			// fetch at least 4k and fill SyncState buffer, return amount read
			int offset = oy.buffer(4096);
			buffer = oy.data;
			try {
				// Read failures are rethrown as IOException carrying only the message.
				bytes = is.read(buffer, offset, 4096);
			} catch (Exception e) {
				throw new IOException(e.getMessage());
			}

			oy.wrote(bytes);
			// No page found in a full 4096-byte read means the input is not Ogg. A short read is
			// end of input, and everything decoded so far, including earlier chained streams, is
			// returned.
			if (oy.pageout(og) != 1) {
				if (bytes >= 4096)
					throw new IOException("Input does not appear to be an Ogg bitstream.");

				// EOS: hand out everything decoded so far
				oy.clear();

				OggData data = new OggData();
				data.channels = vi.channels;
				data.rate = vi.rate;
				byte[] tmp = baos.toByteArray();
				data.data = ByteBuffer.allocate(tmp.length);
				// After put() the position is at the end. Rewinding through Buffer resets it to 0
				// and links even on runtimes where ByteBuffer has no rewind() override of its own.
				data.data.put(tmp);
				((Buffer) data.data).rewind();
				return data;
			}

			os.init(og.serialno());

			/*
			 * Extract the initial header from the first page and verify that
			 * the
			 * Ogg bitstream is in fact Vorbis data
			 * 
			 * I handle the initial header first instead of just having the code
			 * read all three Vorbis headers at once because reading the initial
			 * header is an easy way to identify a Vorbis bitstream and it's
			 * useful to see that functionality seperated out.
			 */

			vi.init();
			vc.init();
			if (os.pagein(og) < 0) {
				// error; stream version mismatch perhaps
				throw new IOException("Error reading first page of Ogg bitstream data.");
			}

			if (os.packetout(op) != 1) {
				// no page? must not be vorbis
				throw new IOException("Error reading initial header packet.");
			}

			// A first packet that is not a Vorbis header leaves the outer loop and ends in the "no
			// Vorbis audio" exception.
			if (vi.synthesis_headerin(vc, op) < 0) {
				// error case; not a vorbis header
				break;
			}

			/*
			 * At this point, we're sure we're Vorbis. We've set up the logical
			 * (Ogg) bitstream decoder. Get the comment and codebook headers and
			 * set up the Vorbis decoder
			 */

			/*
			 * The next two packets in order are the comment and codebook headers.
			 * They're likely large and may span multiple pages.  Thus we reads
			 * and submit data until we get our two pacakets, watching that no
			 * pages are missing.  If a page is missing, error out; losing a
			 * header page is the only place where missing data is fatal. */

			int i = 0;
			// i counts the comment and codebook header packets. Pages are pulled until both are
			// seen; running out of input is an error only while one is still missing.
			while (i < 2) {
				while (i < 2) {

					int result = oy.pageout(og);
					if (result == 0)
						break; // Need more data
					if (result == 1) {
						os.pagein(og);
						// we can ignore any errors here
						// as they'll also become apparent
						// at packetout
						while (i < 2) {
							result = os.packetout(op);
							if (result == 0)
								break;
							if (result == -1) {
								// Uh oh; data at some point was corrupted or missing!
								// We can't tolerate that in a header. Die. 
								throw new IOException("Corrupt secondary header.  Exiting.");
							}
							vi.synthesis_headerin(vc, op);
							i++;
						}
					}
				}
				// no harm in not checking before adding more
				offset = oy.buffer(4096);
				buffer = oy.data;
				try {
					bytes = is.read(buffer, offset, 4096);
				} catch (Exception e) {
					throw new IOException(e.getMessage());
				}
				if (bytes <= 0 && i < 2) {
					throw new IOException("End of file before finding all Vorbis headers!");
				}
				if (bytes > 0)
					oy.wrote(bytes);
			}

			// Per-channel sample limit for one write, so a batch never exceeds convbuffer. Stereo
			// gives 2048 samples, and 2048 x 2 channels x 2 bytes = 8192 bytes.
			this.convsize = 4096 / vi.channels;

			/*
			  OK, got and parsed all three headers. Initialize the Vorbis
			  packet->PCM decoder. */
			vd.synthesis_init(vi); // central decode state
			vb.init(vd); // local state for most of the decode
			// so multiple block decodes can
			// proceed in parallel. We could
			// init multiple vorbis_block
			// structures for vd here

			float[][][] _pcm = new float[1][][];
			// Receives, per channel, the offset of the first unread sample in the pcm arrays.
			int[] _index = new int[vi.channels];

			/*
			   The rest is just a straight decode loop until end of stream */

			boolean eos = false;
			while (!eos) {

				while (!eos) {

					int result = oy.pageout(og);
					if (result == 0)
						break; // need more data
					if (result == -1) { // missing or corrupt data at this page position
						System.err.println("Corrupt or missing data in bitstream; continuing...");
					} else {
						os.pagein(og); // can safely ignore errors at this point

						while (true) {

							result = os.packetout(op);

							if (result == 0)
								break; // need more data
							if (result == -1) { // missing or corrupt data at this page position
								// no reason to complain; already complained above
							} else {
								// we have a packet. Decode it
								int samples;
								if (vb.synthesis(op) == 0) { // test for success!
									vd.synthesis_blockin(vb);
								}

								/* 
								**pcm is a multichannel float vector.  In stereo, for
								example, pcm[0] is left, and pcm[1] is right.  samples is
								the size of each channel.  Convert the float values
								(-1.<=range<=1.) to whatever PCM format and write it out */

								while ((samples = vd.synthesis_pcmout(_pcm, _index)) > 0) {
									float[][] pcm = _pcm[0];
									// Longer output is taken over several rounds, since
									// synthesis_read(bout) consumes only what was written.
									int bout = (samples < this.convsize ? samples : this.convsize);

									// convert FP samples to 16 bit signed ints (host order)
									for (i = 0; i < vi.channels; i++) {
										// i is reused as the channel index. Channel i starts at
										// byte 2i and advances one whole frame per sample: in
										// stereo, left goes to bytes 0,4,8… and right to 2,6,10….
										int ptr = i * 2;
										int mono = _index[i];
										for (int j = 0; j < bout; j++) {
											// Full scale 1.0 becomes 32767; values beyond ±1 are
											// clamped to the 16-bit range below.
											int val = (int) (pcm[i][mono + j] * 32767.d);
											// might as well guard against clipping
											if (val > 32767) {
												val = 32767;
											}
											if (val < -32768) {
												val = -32768;
											}
											if (val < 0)
												val = val | 0x8000;

											if (bigEndian) {
												convbuffer[ptr] = (byte) (val >>> 8);
												convbuffer[ptr + 1] = (byte) (val);
											} else {
												convbuffer[ptr] = (byte) (val);
												convbuffer[ptr + 1] = (byte) (val >>> 8);
											}
											ptr += 2 * (vi.channels);
										}
									}
									// 2 bytes x channels x bout is exactly the filled part of
									// convbuffer.
									baos.write(convbuffer, 0, 2 * vi.channels * bout);
									vd.synthesis_read(bout); // tell libvorbis how
															// many samples we
															// actually consumed
								}
							}
						}
						// The last page of this logical stream ends the inner loops. The outer
						// while(true) then tries to read a following chained stream.
						if (og.eos() != 0) {
							eos = true;
						}
					}
				}

				if (!eos) {
					offset = oy.buffer(4096);
					buffer = oy.data;
					try {
						bytes = is.read(buffer, offset, 4096);
					} catch (Exception e) {
						throw new IOException(e.getMessage());
					}
					oy.wrote(bytes);
					// An empty or failed read also ends this stream. The next outer pass then
					// finds no page and returns the data.
					if (bytes <= 0)
						eos = true;
				}
			}
			/* clean up this logical bitstream; before exit we see if we're
			   followed by another [chained] */

			os.clear();
			// OK, clean up the framer
			vb.clear();
			vd.clear();
			vi.clear(); // must be called last
		}

		throw new IOException("This Ogg bitstream does not contain Vorbis audio data.");
	}

}
