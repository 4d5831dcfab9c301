/*
 * Turns a timed device measurement into a stress record. start queues a result-collecting task,
 * clears the buffers, records the start time and sends command byte 3. The task's onStart callback
 * then fills the shared intervals and flags lists. finish sends byte 4, removes the task and,
 * unless told to fail, passes the buffers and the elapsed seconds to SignalProcessor.
 * SignalProcessor filters, resamples, detrends, windows and transforms the data into ten
 * parameters, which RiskModel scores before the callback receives the record. start must run
 * before finish, because finish reads request and startTime.
 */
package app.protocol;

import app.action.ByteCommandAction;
import app.action.ResultCollectAction;
import app.action.TaskCallback;
import app.lookup3.BandSyncManager;
import com.mc.xiaomi1.modelX.StressRecord;
import devices.SleepDataLoader;
import app.analysis.PeakResult;
import app.analysis.VitalStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeartRateMeasurer {
	public final BandSyncManager device;
	/**
	 * Replaced on every start; while null, results and failures are dropped.
	 */
	public Callback callback = null;
	public ResultCollectAction request;
	/**
	 * Each kept segment's startMinute goes in intervals and its stage in flags at the same index;
	 * computeFromIntervals later casts both to Integer.
	 */
	public List intervals = new ArrayList();
	public List flags = new ArrayList();
	/**
	 * Wall-clock milliseconds; finish derives the measurement duration from these two values.
	 */
	public long startTime = 0;
	public long endTime = 0;
	
	public static interface Callback {
		public void onResult(StressRecord r);
		public void onFailure();
	}
	
	public HeartRateMeasurer(BandSyncManager device) {
		this.device = device;
	}
	
	/**
	 * Any exception from building or executing the action is swallowed, so a failed send never
	 * stops start or finish.
	 */
	public final void sendCommand(byte cmd) {
		try {
			ByteCommandAction action = new ByteCommandAction(device, cmd);
			action.execute();
		} catch (Exception e) {

		}
	}

	public boolean start(Callback callback) {
		this.callback = callback;
		
		// The task is built once and reused by later starts, so its callback is attached only on
		// the first call.
		if(this.request == null) {
			this.request = new ResultCollectAction(device);
			this.request.setCallback(new TaskCallback () {
				
				@Override
				public void onStart() {
					// Segments with stage 0 are skipped; every other segment appends one interval
					// and one flag, keeping the two lists the same length.
					for(int i = 0; i < request.results.size(); i++) {
						SleepDataLoader.SleepSegment item = (SleepDataLoader.SleepSegment) request.results.get(i);
						if(item.stage == 0){
							continue;
						}
						intervals.add(item.startMinute);
						flags.add(item.stage);
					}
				}
				
				@Override
				public void onError(Exception exception) {
					// Failure goes through finish, so the stop command is still sent and the task
					// removed before onFailure.
					finish(true);
				}
				
			});
			
		}
		
		device.addTask(this.request);

		// Clearing and resetting endTime keeps samples from an earlier run out of this one.
		intervals.clear();
		flags.clear();
		
		this.startTime = System.currentTimeMillis();
		this.endTime = 0;
		
		this.sendCommand((byte) 3);
		
		return true;
	}
	
	public void finish(boolean failure) {
		// The stop command, end time and task removal happen on both the failure and success
		// paths.
		sendCommand((byte) 4);
		this.endTime = System.currentTimeMillis();
		
		device.removeTask(this.request);
		
		if(failure) {
			if(this.callback != null) {
				this.callback.onFailure();
			}
			return;
		}
		
		// The cast applies to the millisecond difference before the integer division, e.g. 60500
		// ms gives 60 s; computeFromIntervals accepts only 51 to 69 s.
		int duration = (int) (this.endTime - this.startTime) / 1000;
		
		SignalProcessor processor = new SignalProcessor();
		float[] params = processor.computeFromIntervals(this.intervals, this.flags, duration);
		// Null here means one of the processor's length, timing or quality checks rejected the
		// data.
		if(params == null || params.length != 10) {
			if(this.callback != null) {
				this.callback.onFailure();
			}
			return;
		}
		
		float value = RiskModel.computeScore(params);
		byte score = RiskModel.toScore(value);

		StressRecord record = new StressRecord();
		// samples receives the ten parameters in computeVitals order followed by two zeros, twelve
		// entries in all.
		for(float p : params) {
			record.samples.add(p);
		}

		record.samples.add(0.0f);
		record.samples.add(0.0f);

		record.startTime = this.startTime;
		record.endTime = this.endTime;
		record.level = score;
		record.value = value;
		record.levelA = RiskModel.bucket(score);

		if(this.callback != null) {
			this.callback.onResult(record);
		}
	}
	
	/**
	 * Holds no state; computeFromIntervals feeds computeVitals, which combines findReferenceIndex,
	 * computeStats and extractFeatures (removeTrend with resample and applyWindow, then
	 * buildResult with the FFT, analyzePeaks and findPeakIndex).
	 */
	public static class SignalProcessor {
		/**
		 * Multiplies samples by the Hann-style weight 0.5(1 − cos(2π(k+1)/(length+1))). It fails
		 * on null data, an empty or over-long length, or a buffer of 128 or fewer.
		 */
		public final boolean applyWindow(float[] data, int maxLength, int length) {
			if (length >= maxLength || length == 0 || data == null || maxLength <= 128) {
				return false;
			}
			
			int i;
			int start;
			int end;
			int mid = length / 2;
			boolean isEven = (length % 2 == 0);
			if (mid >= maxLength) {
				return false;
			} else if ((length > 255 && isEven) || (length > 256 && !isEven)) {
				for(i = 0; i < 128; i++) {
		            data[i] *= (float) (0.5 * (1.0 - Math.cos((i + 1) * 2.0 * Math.PI / (length + 1))));
		        }
				return true;
			} else if (mid == 0) {
				
			} else {
				// Walks inward from both ends, so one weight serves the mirrored pair data[start]
				// and data[end].
				for(start = 0, end = length - 1; start < mid; start++, end--) {
		            float window = (float) (0.5 * (1.0 - Math.cos((start + 1) * 2.0 * Math.PI / (length + 1))));
		            data[start] *= window;
		            if (end < 0) {
		                return true;
		            }

		            if (length < 129) {
		                // When the length is smaller than 129, both ends should be windowed
		                data[end] *= window;
		            } else if (length - (256 + 1) / 2 <= start) {
		                // Otherwise only the right half that falls below index 128 is windowed
		                data[end] *= window;
		            }
		        }

				// An even length has no centre sample, so every sample is already weighted.
				if (isEven) {
					return true;
				}
			}
			
			// For odd lengths, and for length 1 where mid is 0, the centre index (length+1)/2 − 1
			// gets weight 0.5(1 − cos π) = 1; e.g. length 7 leaves data[3] unchanged.
			i = (length + 1) / 2 - 1;
			if (i >= 0 && i < maxLength) {
			    data[i] *= 0.5 * (1.0 - Math.cos((length + 1) / 2 * 2.0 * Math.PI / (length + 1)));
			    return true;
			}
			return false;
		}
		
		/**
		 * offsets must be zeroed and as long as intervals; every rejected entry is set to 1.
		 * Returns the first entry surviving the range and average checks, or -1 when none does.
		 */
		public final int findReferenceIndex(int[] intervals, byte[] offsets) {
			int sum = 0;
			int outRangeCount = 0;
			
			for(int i = 0; i < intervals.length; i++) {
				int item = intervals[i];
				if(item <= 400 || item >= 1400) {
					outRangeCount++;
					offsets[i] = (byte) 1;
				} else {
					sum += item;
				}
			}

			if(intervals.length == outRangeCount) {
				return -1;
			}

			// The average uses only values strictly between 400 and 1400, so the division is by at
			// least one.
			float avg = (float) sum / (intervals.length - outRangeCount);

			int effective = -1;
			for (int i = 0; i < intervals.length; i++) {
				if(offsets[i] != 0) {
					continue;
				}
				
				double cur = (float) intervals[i];
	            // With an average of 800, values above 960 or below 640 are rejected.
	            if (cur > avg * 1.2 || cur < avg * 0.8) {
	            	offsets[i] = 1;
	            	continue;
	            }

	            if(effective < 0) {
	            	effective = i;
	            }
	        }

			if(effective < 0) {
				return -1;
			}

			// Each later survivor is compared with the previous value that reached this pass, even
			// if that value was rejected here, and is dropped on a jump of 20% or more.
			int cur = intervals[effective];
			for(int i = effective + 1; i < intervals.length; i++) {
				if(offsets[i] != 0) {
					continue;
				}
				
				int item = intervals[i];
				if((float) item <= cur * 0.8 || (float) item >= cur * 1.2) {
					offsets[i] = 1;
				}
				cur = item;
			}

			return effective;
		}
		
		/**
		 * Treats the first min(bandCount, data.length − 2) values as real input, runs a
		 * (data.length − 2)-point FFT and writes one-sided power back into data. With the
		 * 130-float buffer that is 128 points and 65 power values.
		 */
		public final boolean computeSpectrum(float[] data, int bandCount) {
			int maxLength = (data.length - 2);
			float buffer[] = new float[maxLength * 2];
			int length = Math.min(bandCount, maxLength);
			for(int i = 0, j = 0; j < length * 2; i++, j += 2) {
				buffer[j] = data[i];
				buffer[j + 1] = 0.0f;
			}
			
			if(!this.fft(buffer, maxLength)) {
				return false ;
			}

			Arrays.fill(data, 0, bandCount, 0.0f);

	        int realLength = (maxLength / 2 + 1);
	        if(realLength == 0) {
	        	return false;
	        }

	        for(int i = 0, j = 0; i < realLength; i++, j += 2) {
	        	// Interior bins are doubled to fold in their mirrored negative-frequency bins.
	        	data[i] = 2 * (buffer[j + 1] * buffer[j + 1] + buffer[j] * buffer[j]) / (0.5f * maxLength);
	        }

	        int lastField = maxLength / 2 * 2;
	        // The zero-frequency and Nyquist bins have no mirror, so they are rewritten without
	        // the factor 2.
	        data[0] = (buffer[1] * buffer[1] + buffer[0] * buffer[0]) / (0.5f * maxLength);
	        data[maxLength / 2] = (buffer[lastField + 1] * buffer[lastField + 1] + buffer[lastField] * buffer[lastField]) / (0.5f * maxLength);
	        return true;
		}
		
		public final PeakResult extractFeatures(int[] intervals, int[] times, int filterIndex, byte[] offsets) {
			// 130 floats allow removeTrend up to 129 samples, while computeSpectrum uses the first
			// 128 as FFT input.
			float spectrum[] = new float[130];
			int bandCount = this.removeTrend(filterIndex, intervals, times, spectrum, offsets);
			if(bandCount == 0) {
				return null;
			}
			return this.buildResult(spectrum, bandCount);
		}
		
		/**
		 * The bin width is 2 Hz / 128 = 1/64 Hz. Each of the 65 bins is rescaled by the sample
		 * count and added to totalEnergy; bins at or below 0.4 Hz are also split into very-low,
		 * mid and high bands.
		 */
		public final boolean analyzePeaks(float[] data, int bandCount, PeakResult result) {
	        result.binWidth = 0.015625f;

	        for(int i = 0; i < 65; i++) {
	            float freq = result.binWidth * i;
	            float power = (float) (data[i] * 64.0 / (float) bandCount * 0.5);
	            data[i] = power;
	            result.totalEnergy += result.binWidth * power;

	            if(result.leftPeakCount >= result.peaksLow.length) {
	            	return false;
	            }
	            
	            if(result.rightPeakCount >= result.peaksHigh.length) {
	            	return false;
	            }
	            
	            if (freq > 0.4f) {
	                continue;
	            }

	            result.energyBand += result.binWidth * power;
	            // Bins 0 to 2 fall below 0.04 Hz, bins 3 to 9 fall in 0.04 to 0.15 Hz, and bins 10
	            // to 25 (0.156 to 0.391 Hz) form the high band.
	            if ((freq >= 0.0f && freq < 0.04f)) {
	            	result.energyVeryLow += result.binWidth * power;
	                result.peaksLow[result.leftPeakCount++] = power;

	            } else if (freq >= 0.04f && freq < 0.15f) {
	            	result.energyMid += result.binWidth * power;
	            	result.midCount++;

	            } else if (freq >= 0.15f && freq <= 0.4f) {
	                result.energyHigh += result.binWidth * power;
	                result.peaksHigh[result.rightPeakCount++] = power;
	            }

	            // The peak is reset on every bin below 0.15 Hz, so maxPeak and maxPeakFreq track
	            // only the high band.
	            if (freq >= 0.15f) {
	                if (result.maxPeak < data[i]) {
	                    result.maxPeak = data[i];
	                    result.maxPeakFreq = freq;
	                }
	            } else {
	                result.maxPeak = 0.0f;
	                result.maxPeakFreq = 0.0f;
	            }
	        }

	        // Fails when there is no high-band or total energy, or when all band energy sits below
	        // 0.04 Hz.
	        if ((result.energyHigh == 0.0 || result.totalEnergy == 0.0) ||
	            (result.energyBand == result.energyVeryLow || result.energyBand == 0.0)) {
	            return false;
	        }
	        return true;
		}
		
		public final PeakResult buildResult(float[] data, int bandCount) {
			PeakResult result = new PeakResult();
			if(!this.computeSpectrum(data, bandCount)) {
				return null;
			}
			if(!this.analyzePeaks(data, bandCount, result)) {
				return null;
			}
			
			// Rejects a peak whose frequency × 1.2 lands at or beyond bandCount bins; e.g. 0.25 Hz
			// gives 0.3 / 0.015625 = 19.
			if ((result.binWidth == 0.0) || 
				((int)(result.maxPeakFreq * 1.2 / result.binWidth) >= bandCount) | 
				(result.totalEnergy == 0.0)) {
				return null;
			}

			// These are positions within peaksLow and peaksHigh, not spectrum bin numbers.
			int primaryPeak = this.findPeakIndex(result.peaksLow, result.leftPeakCount);
			int secondaryPeak = this.findPeakIndex(result.peaksHigh, result.rightPeakCount);
			if(secondaryPeak < 0 || primaryPeak < 0) {
				return null;
			}

			result.primaryPeak = primaryPeak;
			result.secondaryPeak = secondaryPeak;

			return result;
		}
		
		public final float[] computeVitals(int[] intervals, int[] times) {
			float[] params = null;
			
			byte[] offsets = new byte[intervals.length];
			// effective is the first unrejected index and also the reference time for resampling.
			int effective = this.findReferenceIndex(intervals, offsets);
			if(effective < 0 || effective > intervals.length) {
				return null;
			}

			VitalStats vs = this.computeStats(intervals, effective, offsets);
			if(vs == null) {
				return null;
			}

			PeakResult pr = this.extractFeatures(intervals, times, effective, offsets);
			if(pr == null) {
				return null;
			}

			// Shares of the 0 to 0.4 Hz energy, as percentages.
			float veryLowPercent = (float) (pr.energyVeryLow / pr.energyBand * 100.0);
			float midPercent = (float) (pr.energyMid / pr.energyBand * 100.0);

			// All three range checks must pass; otherwise the method returns null instead of
			// parameters.
			boolean quality_stage1 = ((vs.peakBinCount >= 0 && vs.peakBinCount <= 600) &&
					                  (vs.intervalStdDev >= 1.0 && vs.intervalStdDev <= 20.0) &&
					                  (vs.range >= 0 && vs.range <= 1000));
			boolean quality_stage2 = (vs.rmssd >= 0.0 && vs.rmssd <= 200.0) &&
					                 (vs.dominantInterval >= 300 && vs.dominantInterval <= 1500);
			boolean quality_stage3 = (vs.sdRatio >= 0.0 && vs.sdRatio <= 2.0) &&
					                 (veryLowPercent >= 0.0 && veryLowPercent <= 100.0);
			boolean ret = quality_stage1 && quality_stage2 && quality_stage3;

			if(ret) {
				// This order is what finish copies into the record and hands to RiskModel.
				params = new float[10];
				params[0] = vs.peakBinCount;
				params[1] = vs.intervalStdDev;
				params[2] = vs.range;
				params[3] = veryLowPercent;
				params[4] = vs.rmssd;
				params[5] = vs.dominantInterval;
				params[6] = vs.sdRatio;
				params[7] = pr.energyHigh;
				params[8] = pr.energyMid;
				params[9] = midPercent;
			}
			
			return params;
		}
		
		/**
		 * Fails unless duration is 51 to 69 s, there are 30 to 210 intervals with at least as many
		 * flags, at least 30 intervals are flagged 100, and the last kept time is at most 65000
		 * ms.
		 */
		public float[] computeFromIntervals(List intervals, List flags, int duration) {
			if(duration <= 50 || duration >= 70 ||
			   (intervals.size() < 30 || intervals.size() > 210) ||
			   (intervals.size() > flags.size())) {
				return null;
			}
					
			// Keep only the intervals flagged 100, together with their cumulative time
			List intervals2 = new ArrayList();
			List timing = new ArrayList();
			for(int sum = 0, i = 0; i < intervals.size(); i++) {
				// The running sum includes unflagged intervals, so each kept timestamp is the true
				// elapsed time.
				sum += (Integer) intervals.get(i);
				
				int flag = (Integer) flags.get(i);
				if(flag == 100) {
					intervals2.add(intervals.get(i));
					timing.add(sum);
				}
			}

			if (intervals2.isEmpty() || intervals2.size() < 30) {
				return null;
			}

			int[] rrIntervals = new int[intervals2.size()];
			int[] rrTiming = new int[timing.size()];
			int sum = 0, count = 0;
			for(int i = 0; i < intervals2.size(); i++) {
				rrIntervals[i] = (Integer) intervals2.get(i);
				rrTiming[i] = (Integer) timing.get(i);

				// The rate estimate uses values from 400 to 1400 inclusive; e.g. a mean of 800 ms
				// gives 60 / 0.8 = 75 per minute.
				if(rrIntervals[i] >= 400 && rrIntervals[i] <= 1400) {
					sum += rrIntervals[i];
					count++;
				}
			}

			if(rrTiming[rrTiming.length - 1] > 65000) {
				return null;
			}
			
			if(count == 0 || sum == 0) {
				return null;
			}
			
			float bpmAvg = (float) 60.0f / (((float) sum / count) / 1000);
            // Rate × minutes estimates how many beats the window held.
            if (bpmAvg * (duration / 60.0f) < 0.2) {
            	return null;
            }

			return this.computeVitals(rrIntervals, rrTiming);
		}
		
		/**
		 * Uses only entries whose offset is 0 and whose value is nonzero. Fails with fewer than
		 * two such entries, a histogram of 50 or more bins, zero spread or no populated bin.
		 */
		public final VitalStats computeStats(int[] intervals, int refIdx, byte[] offsets) {
			VitalStats result = new VitalStats();
			int sum = 0, prev = 0, diff = 0, count = 0, powOutlier = 0, minVal = intervals[refIdx], maxVal = intervals[refIdx], diffSq = 0;
			int diffSum = 0;
			float meanVal = 0.0f, sigma = 0.0f;
			boolean first = true;

			for (int i = 0; i < intervals.length; i++) {
				if(offsets[i] != 0) {
					continue;
				}
				
				if(intervals[i] == 0) {
					continue;
				}
				
				sum += intervals[i];
				// meanVal sums instantaneous rates (60000 / interval), so meanInterval ends up as
				// a mean rate, not a mean interval.
				meanVal += (float) 60000 / intervals[i];
				maxVal = Math.max(intervals[i], maxVal);
				minVal = Math.min(intervals[i], minVal);

				if (!first) {
					count++;
					diff = intervals[i] - prev;
					diffSum += diff;

					if (Math.abs(diff) > 50) {
						powOutlier++;
					}
					diffSq += diff * diff;
				}

				prev = intervals[i];
				first = false;
			}
			
			if(count == 0) {
				return null;
			}
			
			// count is the number of successive differences, so count + 1 is the number of
			// intervals used.
			result.beatCount = (short) (count + 1);
			result.meanInterval = meanVal / result.beatCount;
			result.percentLarge = ((float) powOutlier / count) * 100;

			// Builds 20-wide bins from the floored minimum; e.g. min 612 and max 905 give binMin
			// 600, binMax 900, range 300 and 16 bins.
			int binMin = (minVal / 20) * 20;
		    int binMax = (maxVal / 20) * 20;
		    int maxRange = binMax - binMin;
		    int count0 = (maxRange / 20) + 1;
	        if(count0 >= 50) {
	            return null;
	        }

	        byte[] bins2 = new byte[count0 + 1];
	        int[] bins1 = new int[bins2.length];
	        for(int i = 0; i <= count0; i++) {
	        	bins1[i] = i * 20 + binMin;
	        }

			float var = 0.0f;
			float avg = (float) sum / result.beatCount;
			for(int i = 0; i < intervals.length; i++) {
				if(offsets[i] != 0) {
					continue;
				}
				
				if(intervals[i] == 0) {
					continue;
				}

				var += ((intervals[i] - avg) * (intervals[i] - avg));
				double bpmDiff = 60000.0 / intervals[i] - result.meanInterval;
				sigma += (float) (bpmDiff * bpmDiff);

				for(int j = 0; j < count0; j++) {
					if(bins1[j] <= intervals[i] && intervals[i] < bins1[j] + 20) {
						bins2[j] += 1;
						break;
					}
				}
			}

			// intervalStdDev is the spread of the instantaneous rates; sdnn is the spread of the
			// intervals themselves.
			result.intervalStdDev = (float) Math.sqrt(sigma / result.beatCount);
			result.sdnn = (float) Math.sqrt(var / result.beatCount);
			result.rmssd = (float) Math.sqrt((float) diffSq / count);

			// SD1 of the Poincare plot (SDSD / sqrt(2))
			float sdsd = (float) (Math.sqrt((diffSq - diffSum * diffSum / (float) count) / count) / 1.4142135381698608);
			// SD2 squared; the ratio below is SD1 / SD2
			double otRatio = var / count * 2.0f - sdsd * sdsd;
			// A zero denominator returns null before the ratio is formed.
			float divideZero = (float) Math.sqrt(otRatio);
			if(divideZero == 0.0f) {
				return null;
			}
			float tableValue = sdsd / (float) (Math.sqrt(otRatio));
			result.sdRatio = tableValue;

			int totalSum = 0;
			int binCount = 0;
			int peakBins = 0;
			for (int i = 0; i < count0; i++) {
				if (bins2[i] == 0) {
					continue;
				}

				if (bins2[i] > peakBins) {
					peakBins = bins2[i];
					totalSum = i;
					binCount = 1;
				} else if (bins2[i] == peakBins) {
					binCount += 1;
					totalSum += i;
				}
			}
			
			if(binCount == 0) {
				return null;
			}

			// Tied fullest bins are averaged and rounded; e.g. ties at bins 3 and 5 pick bin 4,
			// whose own count becomes peakBinCount.
			int peakIndex = (int) ((float) totalSum / binCount + 0.5);

			result.peakBinCount = (short) bins2[peakIndex];
			result.dominantInterval = (short) bins1[peakIndex];
			result.range = (short) maxRange;

			return result;
		}
		
		/**
		 * One frequency-decimation stage for offsets i = 1 to subSize − 1 within each group.
		 * Offset 0 needs no twiddle and is done by fftButterfly.
		 */
		public final boolean fftPass(int windowSize, int subSize, float[] data, int totalSize, float[] exp1) {
			if (totalSize >= 129 || data == null) {
				return false;
			}

			// j starts at 2(windowSize − 1) and rises by 2·windowSize, which selects EXP entry
			// W^(windowSize·i).
			for(int i = 1, j = (windowSize - 1) * 2; i < subSize;
					i++, j += windowSize * 2) {
				for(int i0 = i; i0 < totalSize; i0 += subSize * 2) {
					int p0 = i0 * 2;
					int i1 = p0 + (subSize * 2);
					int i2 = i1 + 1;
					int i3 = p0 + 1;

					float y2 = data[i2];
					float y3 = data[i3];
					float x2 = data[i1];
					float x3 = data[p0];

					// The difference of the pair is rotated by the twiddle and stored in the upper
					// slot; the plain sum goes in the lower slot.
					float wx2 = exp1[j] * (x3 - x2) - exp1[j + 1] * (y3 - y2);
					float wy2 = exp1[j + 1] * (x3 - x2) + exp1[j] * (y3 - y2);

					data[i1] = wx2;
					data[i2] = wy2;
					data[p0] = x3 + x2;
					data[i3] = y3 + y2;
				}
			}
			
			return true;
		}
		
		/**
		 * For fewer than three values it returns the largest value's position. Otherwise it
		 * returns the largest candidate from findZeroCrossings, falling back to the overall
		 * maximum when there are none.
		 */
		public final int findPeakIndex(float[] data, byte len) {
	        if(data == null || len == 0) {
	            return -1;
	        }

	        float maxVal = 0.0f;
	        float leftVal = 0.0f;
	        int maxPos = 0;
			for(int i = 0; i < len; i++) {
				if(data[i] > leftVal) {
					maxPos = i;
					leftVal = data[i];
				}
			}

	        if(len < 3) {
	        	return maxPos;
	        }
	        
	        int maxMacro = 40;
	        int finalPos = 0;
	        int[] pos0 = new int[maxMacro];
	        int posCount = this.findZeroCrossings(data, len, pos0, maxMacro);
	        if(posCount < 0) {
	            return -1;
	        }

	        if(posCount == 0) {
	        	return maxPos;
	        }
	        
	        for(int i = 0; i < posCount; i++) {
	        	int pos = pos0[i];
	            if(pos >= len) {
	                return -1;
	            }

	            // maxVal starts at 0, so if every candidate is 0 the result is index 0.
	            if (maxVal < data[pos]) {
	                maxVal = data[pos];
	                finalPos = pos;
	            }
	        }

			return finalPos;
		}
		
		/**
		 * Resamples the kept intervals from the reference time onward, removes their least-squares
		 * straight line and applies the window. Returns the sample count, or 0 on any failure.
		 */
		public final int removeTrend(int startIndex, int[] intervals, int[] times, float[] data, byte[] offsets) {
			int period = times[0];
			if(startIndex > 0) {
				period = times[startIndex];
			}
			float period2 = (float) (period / 1000.0);

			double period0 = (times[times.length - 1] - period) / 1000.0;
			// If 2.0 is modified, the insertion method needs to be modified at the same time.
			int maxLength = (int) (period0 * 2.0) + 1;

			int arrayLen = this.resample(intervals, times, period2, data, maxLength, offsets);

			if ((arrayLen == 0) || (arrayLen >= data.length)) {
        		return 0;
			}

			float leftSum = 0.0f, rightSum = 0.0f;
			int leftInt = 0, index3 = 0;
	        // Collects Σi, Σi², Σy and Σi·y over the sample index for a straight-line fit.
	        for(int i = 0; i < arrayLen; i++) {
	            leftInt += i;
	            index3 += i * i;
	            float y1 = data[i];
	            leftSum += y1;
	            rightSum += i * y1;
	        }
	        
	        // The denominator Σi² − n·ī² is 0 for a single sample, which is rejected.
	        float downSum = arrayLen * ((float) leftInt / arrayLen) * ((float) leftInt / arrayLen);
	        downSum = (index3 - downSum);
			if (downSum == 0.0) {
				return 0;
			}

	        float fi = (float) leftSum / arrayLen;
	        float va = ((rightSum - arrayLen * ((float) leftInt / arrayLen) * fi) / downSum);
	        float intercept = fi - ((float) leftInt / arrayLen) * va;

	        for(int i = 0; i < arrayLen; i++) {
	            data[i] -= i * va + intercept;
	        }

			if(!this.applyWindow(data, data.length, arrayLen)) {
				return 0;
			}
			return arrayLen;
		}
		
		/**
		 * Resamples the valid intervals at 2 Hz (every 0.5 s) by linear interpolation.
		 * 
		 * @return the number of samples written, or 0 on failure
		 */
		public final int resample(int[] intervals, int[] times, float period, float[] data, int samples, byte[] offsets) {
			// The first sample is the first kept interval at the reference time. Later points are
			// interpolated at period + k·0.5 s, and the method returns 0 on more than 129 samples
			// or repeated timestamps.
			float microtime, m_period = 0.0f;
			float y0 = 0.0f, x0 = 0.0f;
			int index = 0;
			boolean pass = false;
			
		    for(int i = 0; i < intervals.length; i++) {
		        if(offsets[i] != 0) {
		        	continue;
		        }
		        
		        if(index > 129) {
		            return 0;
		        }

		        if(!pass) {
		            pass = true;

		            data[index++] = intervals[i];
		            x0 = period;
		            y0 = intervals[i];
		            m_period = period + 0.5f;
		            continue;
		        }

		        microtime = (float) (times[i] / 1000.0);
		        float diff = microtime - m_period;
		        // A beat that arrives before the next grid point (within 0.1 ms) only becomes the
		        // new left anchor.
		        if(diff < -0.0001) {
		            y0 = intervals[i];
		            x0 = microtime;
		            continue;
		        } else if(diff >= -0.0001) {
		        	if (microtime == x0) {
		        		return 0;
		        	}
		        	// Linear interpolation between anchor and beat; e.g. 800 at 10.0 s and 840 at
		        	// 10.8 s give 825 at 10.5 s.
		        	float jk = (intervals[i] - y0) / (microtime - x0) * (m_period - x0) + y0;
		            data[index++] = jk;

		            if (index == samples) {
		                return index;
		            }

		            m_period = period + (float) index * 0.5f;
		            int j;
		            // Keeps filling grid points that this beat has already passed, then the beat
		            // becomes the new anchor.
		            for(j = index; j < samples; m_period = period + (float) j * 0.5f) {
		                if(microtime == x0 || (microtime - m_period) < -0.0001) {
		                    break;
		                }
		                if(index > 129) {
		                    return 0;
		                }
		                
		                float kj = (intervals[i] - y0) / (microtime - x0) * (m_period - x0) + y0;
		                data[index++] = kj;

		                if (++j == samples) {
		                    break;
		                }
		            }
		            index = j;
		            if (index == samples) {
		                return index;
		            }
		        }

		        y0 = intervals[i];
		        x0 = microtime;
		    }

		    return index;
		}
		
		/**
		 * Compares each neighbour pair and records position i+1 unless the comparison falls from
		 * one pair to the next. For example [2,5,3] records 1, while [5,3,4] records nothing.
		 */
		public final int findZeroCrossings(float[] data, int seek, int[] zeroCrossings, int maxLen) {
		    int cur, dex = 0;
		    int[] positions = new int[seek - 1];
		    for(int i = 0; i < seek - 1; i++) {
		        positions[i] = Float.compare(data[i], data[i + 1]);
		    }
	        
			for (int i = 0; i < seek - 2; i++) {
				if (dex >= maxLen) {
					break;
				}

				cur = positions[i];

				if (positions[i + 1] > cur) {
					positions[i] = 2;
				} else if (positions[i + 1] != cur) {
					positions[i] = 0;
				} else {
					positions[i] = 1;
				}

				if (positions[i] != 0) {
					zeroCrossings[dex] = (i + 1);
					dex++;
				}
			}
			return dex;
		}
		
		/**
		 * Exchanges complex points i and j, each stored as re/im at 2i and 2i+1.
		 */
		public final void swap(float[] data, int j, int i) {
			float re = data[i * 2];
			float im = data[i * 2 + 1];
			
			data[i * 2] = data[j * 2];
			data[i * 2 + 1] = data[j * 2 + 1];
			
			data[j * 2] = re;
			data[j * 2 + 1] = im;
		}
		
		/**
		 * Combines each group's first point with the point pow positions later into their sum and
		 * difference.
		 */
		public final boolean fftButterfly(float[] data, int len, int pow) {
			if(data == null || len >= 129) {
				return false;
			}
	        // Perform butterfly operation
			for(int i = 0; i < len; i += pow * 2) {
				int i0 = i * 2;
				int i2 = i0 + pow * 2;
				int i3 = i2 + 1;
				int i1 = i0 + 1;

				float y2 = data[i2];
				float y3 = data[i3];
				float x2 = data[i1];
				float x3 = data[i0];

				data[i2] = x3 - y2;
				data[i3] = x2 - y3;

				data[i0] = x3 + y2;
				data[i1] = x2 + y3;
			}
			
			return true;
		}
		
		/**
		 * In-place radix-2 complex FFT over {@code len} interleaved re/im points.
		 * 
		 * @param data
		 * @param len
		 * @return
		 */
		public final boolean fft(float[] data, int len) {
			// Rejects a zero length; fftButterfly and fftPass also reject 129 points or more, so
			// at most 128 are transformed.
			int m = len / 2;
		    int bufferSize = m - 1;
			if (len == 0 || data == null || (m * 2) == 0) {
				return false;
			}
			
			// Create buffer for Sin/Cos values use by the FFT.
			float[] EXP = new float[bufferSize * 2];

			// Create sin/cos values used by FFT.
	        float cCos = (float)( Math.cos(Math.PI / m));
	        float cSin = -(float) Math.sin(Math.PI / m);
	        float re = cCos;
	        float im = cSin;
			// Builds the table by repeated rotation, so entry k holds e^(−2πi(k+1)/len).
			for (int i = 0; i < bufferSize; i++) {
				EXP[i * 2] = re;
				EXP[i * 2 + 1] = im;

				float t = re;
				re = re * cCos - im * cSin;
				im = im * cCos + t * cSin;
			}

			// len is assumed to be a power of 2
			for (int gap = len, i = 0, count = 1; i < len; i++) {
				// Gaps run len/2, len/4 … 1, with count doubling; 128 points take seven stages.
				gap /= 2;

				if(!this.fftButterfly(data, len, gap)) {
					return false;
				}
				
				if(!this.fftPass(count, gap, data, len, EXP)) {
					return false;
				}

				if (gap == 1) {
					break;
				}

				count *= 2;
			}

			// The stages leave output in bit-reversed order, so this loop swaps each pair once;
			// for 8 points it swaps 1 with 4 and 3 with 6.
			for (int i = 1, j = 0; i < len - 1; i++) {
				int k = len / 2;
				for (; k <= j; j -= k, k = k / 2) {
				}
				j += k;
				if (j > i) {
					swap(data, j, i);
				}
			}

			return true;
		}
	}
}
