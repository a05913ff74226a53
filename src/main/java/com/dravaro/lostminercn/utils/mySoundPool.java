/*
 * Plays sound effects through one of two back ends chosen in the constructor: Android's SoundPool,
 * or a path where Ogg assets are decoded, resampled to the output rate, cut into fixed-size byte
 * frames and streamed by 14 AudioTrack players, each run on a pool thread. In that path, load
 * returns an index into the loaded sounds, and play returns the device index that stop later
 * takes. The back end, rate, frame size, track buffer size and silence prefix are statics shared
 * by all instances. setup must record the buffer size before any player is built, and the silence
 * asset only affects sounds loaded after it.
 */
package com.dravaro.lostminercn.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Build;

import com.dravaro.lostminercn.LostMiner;
import com.jcraft.oggdecoder.OggData;
import com.jcraft.oggdecoder.OggDecoder;
import com.musicg.dsp.Resampler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class mySoundPool {	

	/**
	 * Allocated only on the AudioTrack path and left null under SoundPool.
	 */
	private myDevicePlayer[] devices=null;
	private static boolean USESOUNDPOOL=false;
	public static boolean hasSilente=false;
	private static int samples=8;
	private static int systemRate=44100;
	private static int systemSample=192;
	private static int usedRate=44100;
	/**
	 * Zeroed frames from the silence asset, prepended to every sound loaded after it.
	 */
	private static ArrayList<byte[]> silence;
	/**
	 * Byte size of the buffer for the last track that setup opened, handed to each player as its
	 * padding target.
	 */
	private static int BufferAudioTrack;
	private ExecutorService executor;
	private static final int encoding = AudioFormat.ENCODING_PCM_16BIT;
	private static final int channel = AudioFormat.CHANNEL_OUT_MONO;
	
	private SoundPool soundpool;	
	private ArrayList<Som> sons=new ArrayList<Som>();
	
	/**
	 * Index of the device chosen last; both selection passes in play skip it.
	 */
	int qualultimo=0;
	
	public mySoundPool() {
		// The AudioTrack path is tried only on API 28 and above when the device is not low on RAM;
		// any later failure switches to SoundPool.
		if(Build.VERSION.SDK_INT>=28 && !LostMiner.isLowRam) {
			USESOUNDPOOL=false;
		} else {
			USESOUNDPOOL=true;
		}
				
		if(!USESOUNDPOOL) {
			devices=new myDevicePlayer[14];

			if (Build.VERSION.SDK_INT >= 17) {
			    AudioManager am= (AudioManager) ClassContainer.main.getSystemService(Context.AUDIO_SERVICE);
			    String sampleRateStr = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
			    String bufferSize = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
				systemSample=Integer.parseInt(bufferSize);
				systemRate = Integer.parseInt(sampleRateStr);
				MLogger.println(systemSample+" "+systemRate);
				} else {
			    // assign to a default value
				systemSample=usedRate;
				}

			if (systemRate!=usedRate) {
				usedRate=systemRate;
			}

			samples=8;

			// Keeps the track buffer under about 2000 frames. Example: systemSample 192 gives
			// 8*192 = 1536, so samples stays 8; systemSample 480 gives 3840, so samples becomes
			// (int)4.17 = 4.
			if((samples*systemSample)>=2000) {
				
				samples=(int) (2000f/(float)systemSample);
				if(samples<1) {
					samples=1;
				}
			}

			// The probe track only checks that some configuration opens at all, and it sets
			// BufferAudioTrack. It is released at once.
			AudioTrack dummyAudioTrack=setup(usedRate, samples*systemSample);
			
			if(dummyAudioTrack!=null) { 
				MLogger.println(BufferAudioTrack);
				dummyAudioTrack.release();
				// If any device fails to open, the devices already opened are released and the
				// whole class reverts to SoundPool.
				for(int i=0; i<devices.length; i++) { 
					AudioTrack device=setup(usedRate, samples*systemSample);
					if(device!=null) { 
						devices[i]=new myDevicePlayer(device, systemSample, BufferAudioTrack);
					} else {
						MLogger.println("ERROR, REVERTING TO SOUNDPOOL");
						for(int j=0; j<devices.length; j++) {
							if(devices[j]!=null) {
								devices[j].release();
								devices[j]=null;
							}
						}
						USESOUNDPOOL=true;
						break;
					}
				}
				if(!USESOUNDPOOL) {
					// One thread per device, so each player's blocking writes can run at the same
					// time as the others.
					executor=Executors.newFixedThreadPool(14);
				}
			} else {
				USESOUNDPOOL=true;
			}			
		} 
		if(USESOUNDPOOL) {
			if (Build.VERSION.SDK_INT >= 21 ) {
				SoundPool.Builder builder= new SoundPool.Builder();
				builder.setMaxStreams(8);
				AudioAttributes attr=new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.build();
				builder.setAudioAttributes(attr);
				soundpool = builder.build();
			} else {
				soundpool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			}
		}
	}
	
	private AudioTrack createAudioTrack(int channel, int samplingRate, int bufferSize, boolean lowLatency) {
		if (Build.VERSION.SDK_INT < 21) {
	        return new AudioTrack(AudioManager.STREAM_MUSIC, samplingRate,
	                channel, encoding, bufferSize, AudioTrack.MODE_STREAM);
	    }
		AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
	
	    attrBuilder.setUsage(14);
	    AudioFormat format = new AudioFormat.Builder()
	            .setEncoding(encoding)
	            .setSampleRate(samplingRate)
	            .setChannelMask(channel)
	            .build();
	
	    if ((Build.VERSION.SDK_INT < 26) && lowLatency) {
	        attrBuilder.setFlags(AudioAttributes.FLAG_LOW_LATENCY);
	    }
	
	    if (Build.VERSION.SDK_INT >= 26) {
	        return new AudioTrack.Builder()
	                .setAudioFormat(format)
	                .setAudioAttributes(attrBuilder.build())
	                .setTransferMode(AudioTrack.MODE_STREAM)
	                .setBufferSizeInBytes(bufferSize).build();
	
	    } else {
	        return new AudioTrack(attrBuilder.build(), format, bufferSize, AudioTrack.MODE_STREAM, 0);
	    }
	}
	
	/**
	 * Returns 0 without loading once the game has finished. Otherwise it returns the SoundPool id,
	 * or the index of the new sound in sons.
	 */
	public int load(String dir) throws IOException {
		AssetFileDescriptor fd;
		if(LostMiner.finished) return 0;
		int idPool=0;
		if(USESOUNDPOOL){
			fd=ManejaEfeitos.getInstance().aMan.openFd(dir);
	        idPool=soundpool.load(fd, 1);
	        fd.close();
		} else {
			OggDecoder decoder = new OggDecoder();
			InputStream streamPool=ClassContainer.main.getAssets().open(dir);
			OggData data = decoder.getData(streamPool);
			
			byte[] result=data.data.array();
			// Resamples 16-bit data to the track rate so every sound plays at the rate the devices
			// were opened with.
			if(usedRate!=data.rate){
				result=new Resampler().reSample(result, 16, data.rate, usedRate);
			}

			// The first asset whose path contains "aasilence40" is zeroed in place by setSilence
			// before its own Som is built, so that sound itself plays as silence.
			if (!hasSilente) {
				MLogger.println(dir);
				if(dir.contains("aasilence40")) {
					//achei um som parecido com silencio
					MLogger.println("ACHOU SILENECE 40!!!");
					setSilence(result, systemSample);
					hasSilente=true;
				}
			}
			
			Som s=new Som(result, systemSample);

			// The add and the size read share one lock, so the returned index is the position of
			// this sound.
			synchronized (sons) {
				if(!LostMiner.finished) {
					sons.add(s);
					idPool=sons.size()-1;
				}
			}
			
			if(streamPool!=null) streamPool.close();
		}

		return idPool;
	}

	public int play(int  soundID, float leftVolume, float rightVolume, float rate) {
		int streamID=0;
		if(USESOUNDPOOL){
			streamID=soundpool.play(soundID, leftVolume, rightVolume, 1, 0, rate);
		} else {
			// A soundID at or beyond the loaded count plays nothing and returns 0.
			if(soundID<sons.size()) {
				myDevicePlayer device=null;
				long devicetime=System.currentTimeMillis();	
				
							
				// First pass: among free devices other than the last one used, take the one whose
				// last start is oldest. A start in the current millisecond does not qualify.
				for(int i=0; i<devices.length; i++) {
					if(devices[i].free) { 
						if(i!=qualultimo && devices[i].lastStartMillis<devicetime) {
							devicetime=devices[i].lastStartMillis;
							device=devices[i];
							streamID=i;
						}
					}
				}
				// Second pass: ignore the free flag and take the oldest-started device other than
				// the last one used.
				if(device==null) {
					devicetime=System.currentTimeMillis();
					for(int i=0; i<devices.length; i++) {
						if(devices[i].lastStartMillis<devicetime && i!=qualultimo) {
							devicetime=devices[i].lastStartMillis;
							device=devices[i];
							streamID=i;
						}
					}				
				}
				if(device==null) {
					streamID=qualultimo++;
					if(streamID >= devices.length) {
						streamID=0;
					}
					device=devices[streamID];
				}

				qualultimo=streamID;	

				// play prepares the track on the caller's thread. The submitted run then writes
				// the frames on a pool thread.
				device.play(sons.get(soundID), leftVolume, rightVolume, rate);
				executor.submit(device);
			} 
		}
		return streamID;
	}

	public void release(){
		if(!USESOUNDPOOL) {
			for(int i=0; i<devices.length; i++){
				devices[i].release();
			}
			if(sons!=null){
				synchronized (sons) {
					for(int j=0; j<sons.size(); j++){
						sons.get(j).free();
					}
					sons.clear();
				}
			}
			executor.shutdown();
			executor=null;
		} else {
			soundpool.release();
		}
	}
	
	/**
	 * Zeroes the given array in place and splits it into frameSize-byte frames, padding the last
	 * partial frame with zeros. Example: 1000 bytes with frameSize 192 gives 5 full frames (960
	 * bytes) plus one frame holding 40 bytes and then zeros.
	 */
	public void setSilence(byte[] som, int frameSize) {
		int numFrames;
		int k;
		silence=new ArrayList<byte[]>();
		for(int i=0; i<som.length; i++) {
			som[i]=0;
		}

		numFrames=(int)Math.floor(som.length/frameSize);

		for(int i=0; i<numFrames; i++) {
			byte[] frame=new byte[frameSize];
			System.arraycopy(som, i*frameSize, frame, 0, frameSize);
			silence.add(frame);
		}
		if(numFrames*frameSize<som.length) {
			byte[] frame=new byte[frameSize];
			for(int i1=0; i1<frame.length; i1++) {
				frame[i1]=0;
			}
			k=0;
			for(int i1=numFrames*frameSize; i1<som.length; i1++){
				frame[k++]=som[i1];
			}
			silence.add(frame);
		}
	}


	public AudioTrack setup(int samplingRate, int bufferSize) {
	    // Two bytes per frame, because the tracks are 16-bit mono.
	    int frameBytes = bufferSize * 2;

	    AudioTrack audioTrack = null;
	    // Tries up to four configurations in order: low latency with two frame blocks, low latency
	    // with the minimum buffer, then the same two without low latency. It stops at the first
	    // track that starts.
	    for (int i = 0; i < 4; ++i) {
	        final boolean lowLatency;
	        switch (i) {
	        case 0:
	        case 1:
	            lowLatency = true;
	            break;
	        case 2:
	        case 3:
	            lowLatency = false;
	            break;
	        default:
	            throw new IllegalStateException();
	        }

	        final int properBufferSize;
	        switch (i) {
	        // Select proper buffer size.
	        case 0:
	            properBufferSize = frameBytes * 2; // LOW-LATENCY
	            break;
	        case 1:
	            // Rounds the larger of the platform minimum and two blocks up to a whole number of
	            // blocks. Example: frameBytes 3072 and minimum 7000 give (7000+3071)/3072*3072 =
	            // 9216.
	            properBufferSize = (Math.max(AudioTrack.getMinBufferSize(samplingRate, channel, encoding), frameBytes * 2) + frameBytes - 1) / frameBytes * frameBytes; // LOW-LATENCY
	            break;
	        case 2:
	            properBufferSize = frameBytes * 2; // HIGH-LATENCY
	            break;
	        case 3:
	            properBufferSize = (Math.max(AudioTrack.getMinBufferSize(samplingRate, channel, encoding), frameBytes * 2) + frameBytes - 1) / frameBytes * frameBytes; // HIGH-LATENCY
	            break;
	        default:
	            throw new IllegalStateException();
	        }

	        final int nativeRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
	        // Low-latency attempts are skipped unless the native output rate equals the requested
	        // rate.
	        if (nativeRate == samplingRate || !lowLatency) {

	        try {
	            audioTrack = createAudioTrack(channel, samplingRate, properBufferSize, lowLatency);
	            // play() confirms the track really starts. The track is stopped again before it is
	            // returned.
	            audioTrack.play();
	            BufferAudioTrack=properBufferSize;
	            break;
	        } catch (Exception e){
	            e.printStackTrace();
	            // Releasing the failed track and nulling it lets the next attempt start clean and
	            // keeps the method returning null if every attempt fails.
	            if (audioTrack != null){
	                try {
	                    audioTrack.release();
	                    audioTrack=null;
	                    } catch (Exception exception){}
	            }
	        }
	        }

	    }
	    if (audioTrack == null) {
	        return null;
	    } else {
	        audioTrack.stop();
	       return audioTrack;
	    }
	}

	public void stop(int streamID){
		if(USESOUNDPOOL) {
			soundpool.stop(streamID);
		} else {
			devices[streamID].stopSom();
		}
	};
	
	private static class Som {
		
		public ArrayList<byte[]> samples=new ArrayList<byte[]>();
		
		public Som(byte[] som, int frameSize) {
			int numFrames;
			int k,check;
			// Leading zero bytes are dropped, rounded down to an even count so 16-bit samples stay
			// aligned. Example: 5 leading zeros drop 4 bytes. The shared silence frames are then
			// added by reference, not copied.
			if (silence!=null) {
				// strip leading zero bytes and prepend the shared silence frames
				check=0;
				for(int i=0; i<som.length; i++) {
					if(som[i]==0) {
						check++;
					} else {
						break;
					}
				}
				check-=check%2;
				if(check!=0) {
					int cpylen=som.length-check;
					byte[] somaux=new byte[cpylen];
					System.arraycopy(som, check, somaux, 0, cpylen);
					som=somaux;
				}				
				samples.addAll(silence);
			}
			numFrames=(int)Math.floor(som.length/frameSize);
			for(int i=0; i<numFrames; i++) {
				byte[] frame=new byte[frameSize];
				System.arraycopy(som, i*frameSize, frame, 0, frameSize);
				samples.add(frame);
			}
			if(numFrames*frameSize<som.length) {
				byte[] frame=new byte[frameSize];
				for(int i=0; i<frame.length; i++) {
					frame[i]=0;
				}
				k=0;
				for(int i=numFrames*frameSize; i<som.length; i++){
					frame[k++]=som[i];
				}
				samples.add(frame);
			}
		}

		/**
		 * Clears only this sound's frame list. Shared silence arrays stay referenced by the static
		 * list.
		 */
		public void free() {
			samples.clear();
			samples=null;
		}
	}

	private static class myDevicePlayer implements Runnable {
		

		/**
		 * Set before taking myLock by play, stopSom and release, so a write loop running in run
		 * breaks after its current write and gives up the lock.
		 */
		private volatile boolean stop=false;
		private AudioTrack device;
		private ArrayList<byte[]> nextsom;
		private byte[] mute;
		private int buffersize;
		private int frameSize;
		private Object myLock=new Object();
		private float lastRate=1;
		public volatile boolean free = true;
		public volatile  long lastStartMillis=0;

		public myDevicePlayer(AudioTrack data, int frameSize, int buffersize) {
			this.frameSize=frameSize;
			this.buffersize=buffersize;
			this.device=data;
			mute=new byte[frameSize];

			for(int i=0; i<mute.length; i++) {
				mute[i]=(byte)0;
			}
			
			// The marker placed by play marks the end of the sound, so reaching it returns the
			// device to the free set.
			data.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
				
				@Override				
				public void onPeriodicNotification(AudioTrack track) {							
				}
				
				@Override
				public void onMarkerReached(AudioTrack track) {
					free=true;
				}				
			});			
		}
		
		public void stopSom() {			
			stop=true;
			synchronized(myLock){
				device.stop();
				device.flush();
				free=true;
				nextsom=null;
			}
		}

		public void release() {
			stop=true;
			synchronized (myLock) {
				device.stop();
				device.flush();
			}
			synchronized (myLock) {
				device.release();
			}
		}

		public void play(Som amostra, float leftVolume, float rightVolume, float rate){
			free=false;
			// Pausing and raising stop before locking makes any running run exit its loop, so the
			// lock can be taken.
			device.pause();
			stop=true;			
			
			lastStartMillis=System.currentTimeMillis();
			synchronized (myLock) {
				device.flush();
				device.stop();
				device.setStereoVolume(leftVolume, rightVolume);
				stop=false;
				if(rate!=lastRate){
					lastRate=rate;
					// The rate is applied in Hz, and only when it changed: 0.5 at 44100 gives
					// 22050.
					device.setPlaybackRate((int)(usedRate*rate));
				}
				// The marker counts frames, while the samples are bytes. Example: 10 blocks of 192
				// bytes are 1920 bytes, giving 960 frames.
				int markerValue=(amostra.samples.size()*frameSize/2);
				device.setNotificationMarkerPosition(markerValue);

				device.play();
				nextsom=amostra.samples; 				
			}
		}

		@Override
		public void run() {						
			synchronized(myLock){				
				if(nextsom!=null) {
					final int numblocks=nextsom.size();		
	
					int buffcount=0;
					if(!stop) {
						int i;
						for(i=0; i<numblocks; i++) {   					
							device.write(nextsom.get(i), 0, frameSize);
							buffcount+=frameSize;
							if(stop) break;
						}

						// pad with silence up to the track buffer size once all blocks were written
						if (i >= numblocks) {
							// After a complete write, pads with silent blocks until a full track
							// buffer of bytes has been written. Example: buffersize 6144 and ten
							// 192-byte blocks (1920 bytes) need 22 silent writes.
							while (buffcount < buffersize) {
								device.write(mute, 0, frameSize);
								buffcount+=frameSize;
								if(stop) break;
							}
						}
					}
				}
				device.stop();
				stop=true;
				nextsom=null;
			}					
		}
	}	
}
