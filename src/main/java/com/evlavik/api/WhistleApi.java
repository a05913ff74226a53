/*
 * Decides whether one mono PCM buffer holds a whistle, using the first FFT frame of that buffer.
 * isWhistle sizes the FFT to the buffer and takes the mean magnitude as the intensity. It then
 * log-normalizes the spectrum and keeps the 400–4000 Hz bins. A whistle needs a flat enough band
 * (standard deviation below 0.2), a peak at or above 400 Hz, an intensity over 100, a harmonic
 * probability under 0.5 for the strongest bins, and a zero-crossing rate from 60 to 90.
 */
package com.evlavik.api;

import com.musicg.math.rank.ArrayRankDouble;
import com.musicg.math.statistics.StandardDeviation;
import com.musicg.math.statistics.ZeroCrossingRate;
import com.musicg.pitch.PitchHandler;
import com.musicg.wave.Wave;
import com.musicg.wave.WaveHeader;

/**
 * Whistle detection API
 */
public class WhistleApi {

	private WaveHeader waveHeader;
	private int fftSampleSize;

	/**
	 * Bin count up to Nyquist and hertz per bin; for example, 44100 Hz with 1024 samples gives 512
	 * bins of 44100/2/512 ≈ 43.07 Hz. isWhistle recomputes both for each buffer.
	 */
	private int numFrequencyUnit;
	private double unitFrequency;

	// adjustable settings
	private double passFrequency;
	private double passIntensity;
	private double passStandardDeviation;
	/**
	 * Band edges in hertz; only bins between them are examined.
	 */
	private int highPass;
	private int lowPass;
	private int numRobust;
	private int minNumZeroCross;
	private int maxNumZeroCross;

	public WhistleApi(WaveHeader waveHeader) {
		// Only a mono header is kept; for any other header a message is printed and no field is
		// set.
		if (waveHeader.getChannels() == 1) {
			this.waveHeader = waveHeader;
			fftSampleSize=1024;

			// calculate unit frequency
			numFrequencyUnit = fftSampleSize / 2;
			unitFrequency = (double) waveHeader.getSampleRate() / 2 / (double) numFrequencyUnit;

			// adjustable settings
			passFrequency = 400; // pass only above this frequency
			passIntensity = 100; // pass only above this intensity
			highPass = 400;
			lowPass = 4000;
			passStandardDeviation = 0.2; // pass only below this standard deviation
			maxNumZeroCross=90;
			minNumZeroCross=60;
			// number of strongest frequencies checked for harmonics
			numRobust = 2;

		} else {
			System.err.println("Whistle API supports mono Wav only");
		}
	}

	/**
	 * Rescales in place to log10(v/min)/log10(max/min), so the minimum maps to 0 and the maximum
	 * to 1; for example, min 1, max 100 and v 10 give 0.5. A zero minimum is replaced by a tiny
	 * floor to keep the division finite, and values under that floor become 0.
	 */
	private void normalizeSpectrum(double[] spectrum) {
		// normalized by db
		int i;
		double max = Double.MIN_VALUE;
		double min = Double.MAX_VALUE;
		for (i = 0; i < spectrum.length; i++) {
			if (spectrum[i] > max) {
				max = spectrum[i];
			}
			if (spectrum[i] < min) {
				min = spectrum[i];
			}
		}

		if (min == 0) {
			min = 9.999999960041972e-12;
		}

		double range = max / min;
		double log_range = Math.log10(range);

		for (i = 0; i < spectrum.length; i++) {
			if (spectrum[i] < 9.999999960041972e-12) {
				spectrum[i] = 0;
			}else{
				spectrum[i] = Math.log10(spectrum[i] / min) / log_range;
			}
		}
	}

	/**
	 * The sample count must be a positive power of two; for example, 2048 bytes of 16-bit audio
	 * are 1024 samples and pass, while other counts print a message and return false.
	 */
	public boolean isWhistle(byte[] audioBytes) {
		boolean isWhistle = false;
		double intensity = 0;
		
		int bitsPerSample = waveHeader.getBitsPerSample();
		int bytesPerSample=bitsPerSample/8;

		int audioSize=audioBytes.length/bytesPerSample; 
		


		if (audioSize > 0 && Integer.bitCount(audioSize) == 1) {
			// the audioBytes size need to be the power of 2
			this.fftSampleSize=audioSize;
			numFrequencyUnit = fftSampleSize / 2;
			unitFrequency = (double) waveHeader.getSampleRate() / 2 / (double) numFrequencyUnit;
			Wave wave = new Wave(waveHeader, audioBytes);

			// time series data
			short[] amplitudes = wave.getSampleAmplitudes();

			double[] absSignal = wave.getSpectrogram(fftSampleSize, 0).getAbsoluteSpectrogramData()[0];

			// calculate the intensity
			for (int i = 0; i < absSignal.length; i++) {
				intensity = intensity + absSignal[i];
			}
			// Intensity is taken before normalizing because normalizeSpectrum overwrites absSignal
			// in place.
			intensity = intensity / absSignal.length;

			// normalize the signal for accurate standard deviation
			this.normalizeSpectrum(absSignal);

			// With 43.07 Hz bins, 4000 Hz maps to bin 92 and 400 Hz to bin 9, so 84 bins are
			// copied starting at bin 9.
			int lowPassIndex = (int) (lowPass / unitFrequency);
			int highPassIndex = (int) (highPass / unitFrequency);
			int numFrequencyInterested = lowPassIndex - highPassIndex + 1;
			double[] amplitudeFrequencyInterested;
			if (numFrequencyInterested <= absSignal.length) {
				amplitudeFrequencyInterested = new double[numFrequencyInterested];
				System.arraycopy(absSignal, highPassIndex, amplitudeFrequencyInterested, 0, numFrequencyInterested);
			} else {
				System.err.println("isWhistle error: the wave needed to be higher sample rate");
				return false;
			}

			// calculate the standard deviation
			StandardDeviation standardDeviation = new StandardDeviation();
			standardDeviation.setValues(amplitudeFrequencyInterested);
			double std = standardDeviation.evaluate();

			if (std < passStandardDeviation) {
				// rank the frequency, get the most significant frequency
				ArrayRankDouble rank = new ArrayRankDouble();
				int maxFrequencyIndex = rank.getMaxValueIndex(amplitudeFrequencyInterested);
				double maxFrequency = (maxFrequencyIndex + highPassIndex) * unitFrequency;

				// further check the most significant frequency
				double[] mostSignificantFrequencies = new double[numRobust];
				// The threshold is the value ArrayRankDouble ranks numRobust-th. The loop
				// collects, in rising frequency order, the first numRobust bins at or above it,
				// and the break stops ties from overrunning the array.
				double mostSignificantFrequencyAmplitudeThreshold = rank.getNthOrderedValue(
						amplitudeFrequencyInterested, numRobust, false);
				int index = 0;
				for (int i = highPassIndex; i <= lowPassIndex; i++) {
					if (absSignal[i] >= mostSignificantFrequencyAmplitudeThreshold) {
						mostSignificantFrequencies[index] = i * unitFrequency;
						index++;
						if (index >= numRobust) {
							break;
						}

					}
				}
				
				PitchHandler ph=new PitchHandler();
				
				if (maxFrequency >= passFrequency && intensity > passIntensity) {
						if (ph.getHarmonicProbability(mostSignificantFrequencies) < 0.5) {
							// Zero crossings are counted on the time-domain samples, not on the
							// spectrum.
							ZeroCrossingRate z=new ZeroCrossingRate(amplitudes, 1);
							int zcr=(int)z.evaluate();
							if (zcr >= minNumZeroCross && zcr <= maxNumZeroCross){
								isWhistle = true;
							}
						}
				}
			}
		}else{
			System.out.println("The sample size must be a power of 2");
		}

		return isWhistle;
	}
}
