/*
 * Extracts a time range from the first audio track of a source file, decodes it to PCM, re-encodes
 * the PCM as AAC and writes the result to one muxer track. Callers set the source path, muxer,
 * clip range and listener through chained setters, then call start2, which checks the setup,
 * builds the extractor, decoder and encoder, and starts a decode thread and an encode thread. The
 * decode thread pushes timestamped PCM chunks into a concurrent queue that the encode thread
 * drains into the encoder. The decodeEnded, encoderEosQueued and encodeEnded flags carry end of
 * stream from the decoder to the encoder and on to the completion callback. When the source runs
 * out before the requested end, decoding restarts at the start of the file with shifted
 * timestamps.
 */
package com.faceunity.wrap.videoPlay;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.faceunity.wrap.encoder.MediaMuxerWrapper;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioCodecEx {
	private MediaCodec encoder;
	private ConcurrentLinkedQueue<PCMData> pcmQueue;
	private MediaCodec.BufferInfo encoderBufferInfo;
	private ByteBuffer[] encoderInputBuffers;
	private ByteBuffer[] encoderOutputBuffers;
	private MediaMuxerWrapper muxer;
	private OnCompleteListener completeListener;
	private OnProgressListener progressListener;
	private int audioTrackIndex;
	private String mimeType;
	private MediaCodec decoder;
	private String sourcePath;
	private MediaCodec.BufferInfo decoderBufferInfo;
	private ByteBuffer[] decoderInputBuffers;
	private ByteBuffer[] decoderOutputBuffers;
	private MediaExtractor extractor;
	/**
	 * Clip start, clip length and requested end are all kept in microseconds, as setClipRange
	 * stores them.
	 */
	private long beginTime;
	private long endTime;
	private long clipDuration;
	/**
	 * Source file size in bytes and total bytes fed to the decoder; both are only logged when
	 * encoding ends.
	 */
	private long fileSize;
	private long decodeSize;

	public AudioCodecEx() {
		this.mimeType = "audio/mp4a-latm";
	}

	//音频采样率
	int sampleRate = 44100;
	/**
	 * Defaults that initDecoder overwrites with the source track's values before initEncoder runs,
	 * so the encoder is configured for the same rate and channel count as the decoded PCM.
	 */
	int channelCount = 2;
	/**
	 * Set by the decode thread on decoder end of stream or decoder failure; once the queue is
	 * empty it lets the encode thread send its own end of stream.
	 */
	private boolean decodeEnded = false;
	private boolean encodeEnded = false;
	/**
	 * Keeps the encoder's end-of-stream input from being queued more than once across calls.
	 */
	private boolean encoderEosQueued = false;

	public static AudioCodecEx newInstance() {
		return new AudioCodecEx();
	}

	private void enqueuePcm(PCMData pcmData) {
		pcmQueue.add(pcmData);
	}

	private void logDebug(String message) {
		Log.e("Mutex Audio", message);
	}

	/**
	 * Runs one round on the encode thread: first moves queued PCM into encoder input buffers, then
	 * drains every encoder output that is ready into the muxer.
	 */
	private void encodeAvailable() {
		int i = 0;

		do {
			// At most one fewer chunk than the encoder has input buffers is queued per call, e.g.
			// 3 chunks with 4 buffers, so output is drained between batches.
			if (i >= encoderInputBuffers.length - 1) {
				break;
			}

			PCMData pcmData = pollPcm();
			if (pcmData == null) {
				// Queue empty while decoding goes on: wait 100 ms for the decode thread, then
				// drain output instead of blocking here.
				if (!decodeEnded) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					break;
				}

				// Queue empty and decoding finished: an empty end-of-stream input makes the
				// encoder flush its remaining output.
				if (!encoderEosQueued) {
					int inputBufferIndex = encoder.dequeueInputBuffer(-1L);
					encoder.queueInputBuffer(inputBufferIndex ,0, 0,  0,  MediaCodec.BUFFER_FLAG_END_OF_STREAM);
					encoderEosQueued = true;
				}
				break;
			}
			int inputBufferIndex = encoder.dequeueInputBuffer(-1L);
			ByteBuffer inputBuffer = encoderInputBuffers[inputBufferIndex];
			inputBuffer.clear();
			// The chunk is copied whole; ByteBuffer.put throws BufferOverflowException if it is
			// larger than the buffer's capacity.
			inputBuffer.limit(pcmData.getData().length);
			inputBuffer.put(pcmData.getData());
			encoder.queueInputBuffer(inputBufferIndex,0, pcmData.getData().length,  pcmData.getPresentationTimeUs(),0);
			++i;
		} while (true);

		boolean isEncoderOutputFinish = false;

		// Loops until dequeueOutputBuffer reports no output within 10 ms (10000 microseconds); the
		// end-of-stream buffer only sets encodeEnded, and the loop still runs until that timeout.
		while (!isEncoderOutputFinish) {
			int encoderStatus = encoder.dequeueOutputBuffer(encoderBufferInfo, 10000L);
			if (encoderStatus != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					MediaFormat newFormat = encoder.getOutputFormat();
					// The track is added once the encoder reports its real output format, and the
					// returned index is used for every later write.
					audioTrackIndex = muxer.addTrack(newFormat);
					// When muxer.isStarted() is false, this holds the encode thread until muxer.start()
					// returns true, rechecking every 100 ms. No output is drained meanwhile.
					if (!muxer.isStarted()) {
						synchronized (muxer) {
							while (!muxer.start()) {
								try {
									muxer.wait(100L);
								} catch (final InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				} else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
					isEncoderOutputFinish = true;
				} else if (encoderStatus >= 0) {
					int outputBufferIndex = encoderStatus;
					ByteBuffer encodedData = encoderOutputBuffers[outputBufferIndex];
					int bufferSize = encoderBufferInfo.size;
					// Codec config data is not written as a sample; its size is treated as zero so
					// only the release below happens.
					if ((encoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
						logDebug("ignoring BUFFER_FLAG_CODEC_CONFIG");
						bufferSize = 0;
					}

					// Buffers with a presentation time of exactly 0 are skipped as well.
					if (bufferSize > 0 && encoderBufferInfo.presentationTimeUs != 0) {
						encodedData.position(encoderBufferInfo.offset);
						encodedData.limit(encoderBufferInfo.offset + bufferSize);
						try {
							muxer.writeSampleData(audioTrackIndex, encodedData, encoderBufferInfo);
						} catch (Exception exception) {
							// write failures are ignored
						}
					}

					encoder.releaseOutputBuffer(outputBufferIndex, false);
					if ((encoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						encodeEnded = true;
					}
				}
			}
		}
	}

	private PCMData pollPcm() {
		return pcmQueue.isEmpty() ? null : pcmQueue.poll();
	}

	/**
	 * Builds an AAC LC encoder at 96 kbps for the current sampleRate and channelCount, with input
	 * buffers of up to 100 KiB. If creation throws IOException, encoder stays null, the failure is
	 * logged and no buffer arrays are set.
	 */
	private void initEncoder() {
		MediaFormat format = null;

		try {
			format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
			format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			//设置最大输入尺寸
			format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100 * 1024);

			this.encoder = MediaCodec.createEncoderByType(mimeType);
			this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (encoder == null) {
			Log.e("AudioCodec", "create mediaEncode failed");
			return;
		}

		encoder.start();
		encoderInputBuffers = encoder.getInputBuffers();
		encoderOutputBuffers = encoder.getOutputBuffers();
		encoderBufferInfo = new MediaCodec.BufferInfo();
	}

	/**
	 * Opens the source with a MediaExtractor and configures a decoder for the first track whose
	 * mime type begins with audio, copying its sample rate and channel count into the fields the
	 * encoder uses.
	 */
	private void initDecoder() {

		try {
			this.extractor = new MediaExtractor();
			this.extractor.setDataSource(sourcePath);

			for (int i = 0; i < this.extractor.getTrackCount(); ++i) {
				MediaFormat format = this.extractor.getTrackFormat(i);
				String mime = format.getString(MediaFormat.KEY_MIME);
				if (mime.startsWith("audio")) {
					sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					extractor.selectTrack(i);
					//只使用第一个音轨
					decoder = MediaCodec.createDecoderByType(mime);
					decoder.configure(format, null, null, 0);
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// With no audio track or a failed creation, the decoder and its buffer arrays stay null,
		// and decodeStep then reports an error.
		if (decoder == null) {
			Log.e("AudioCodec", "create mediaDecode failed");
			return;
		}
		decoder.start();
		decoderInputBuffers = decoder.getInputBuffers();
		decoderOutputBuffers = decoder.getOutputBuffers();
		decoderBufferInfo = new MediaCodec.BufferInfo();
		logDebug("buffers:" + decoderInputBuffers.length);
	}


	/**
	 * The decoder must be set up before the encoder because initEncoder reads the sampleRate and
	 * channelCount copied from the track. Example: setClipRange(0, 5000, 12000) gives 0, 5000000
	 * and 12000000 microseconds and passes the range check.
	 */
	private void prepare() {
		if (sourcePath == null) {
			throw new IllegalArgumentException("srcPath can't be null");
		}

		if (muxer == null) {
			throw new IllegalArgumentException("mediaMuxer can't be null");
		}

		if (beginTime < 0 || clipDuration <= 0 || endTime <= 0) {
			throw new IllegalArgumentException("clip range is not right");
		}

		File file = new File(sourcePath);
		fileSize = file.length();

		pcmQueue = new ConcurrentLinkedQueue<>();
		initDecoder();
		mimeType = "audio/mp4a-latm";
		initEncoder();
	}

	/**
	 * Set once the decoder has been sent its end-of-stream input, so later calls only drain
	 * output.
	 */
	boolean extractorEnded = false;
	int sampleCount = 0;
	/**
	 * Which pass over the source is being decoded, starting at 1; timeOffset is the length of one
	 * pass in microseconds, used to shift timestamps on later passes.
	 */
	int loopCount = 1;
	long timeOffset = 0;

	/**
	 * Runs one round on the decode thread: feeds up to one fewer sample than the decoder has input
	 * buffers, then drains ready output into the PCM queue. Returns true after a normal round and
	 * false when an input buffer cannot be dequeued or the decoder has no input buffers, which
	 * stops DecodeRunnable.
	 */
	private boolean decodeStep() {
		if (decoderInputBuffers != null && decoderInputBuffers.length > 0) {
			if (!extractorEnded) {

				for (int i = 0; i < decoderInputBuffers.length - 1; ++i) {
					int inputIndex = decoder.dequeueInputBuffer(-1);
					if (inputIndex < 0) {
						return false;
					}

					ByteBuffer inputBuffer = decoderInputBuffers[inputIndex];
					inputBuffer.clear();

					int sampleSize = extractor.readSampleData(inputBuffer, 0);
					// End of source: another pass starts while loopCount times clipDuration is
					// below endTime. With clipDuration 5 s and endTime 12 s the checks 5 < 12 and
					// 10 < 12 give passes 2 and 3, then 15 < 12 fails and end of stream is queued.
					if (sampleSize < 0) {
						if (loopCount * clipDuration < endTime) {
							loopCount++;

							if ((int) (endTime / clipDuration) < 1) {
								// 回绕到第一个
								clipDuration = endTime - clipDuration * loopCount;
								loopCount = (int) (endTime / clipDuration) + 3;
							}
							// Restarts from the start of the file, not from beginTime, and reads
							// the first sample into the same input buffer.
							extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
							sampleSize = extractor.readSampleData(inputBuffer, 0);
						} else {
							extractorEnded = true;
							decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							logDebug("read count is " + sampleCount);
							break;
						}
					}

					if (sampleSize > 0) {
						int trackIndex = extractor.getSampleTrackIndex();
						long presentationTimeUs = extractor.getSampleTime();
						logDebug("trackIndex is " + trackIndex + ";presentationTimeUs is " + presentationTimeUs
								+ ";sampleFlag is " + extractor.getSampleFlags() + ";sampleSize is " + sampleSize
								+ "; beginTime is " + beginTime);

						//解码到指定时间
						if (clipDuration != 0 && presentationTimeUs > clipDuration + beginTime) {
							extractorEnded = true;
							decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							break;
						}
						// Output time subtracts beginTime and adds one timeOffset per earlier
						// pass: with beginTime 0 and timeOffset 5000000, a sample at 1000000 on
						// pass 2 is queued at 6000000.
						decoder.queueInputBuffer(inputIndex, 0,  sampleSize, presentationTimeUs + ((loopCount - 1) * timeOffset) -beginTime, 0);
						extractor.advance();
						decodeSize += sampleSize;
					}
					sampleCount++;
				}
			}

			boolean decodeOutputAvailable = true;

			// Drains until no output appears within 10 ms or the end-of-stream buffer arrives.
			while (decodeOutputAvailable) {
				int outputBufferIndex = decoder.dequeueOutputBuffer(decoderBufferInfo, 10000L);

				if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
					logDebug("no output from decoder available");
					decodeOutputAvailable = false;
				} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					logDebug("decoder output buffers changed (we don't care)");
				} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					MediaFormat newFormat = decoder.getOutputFormat();
					Log.d("AudioCodec", "encoder output format changed: " + newFormat);
				} else if (outputBufferIndex >= 0 && outputBufferIndex >= 0) {
					if ((decoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
						decoderBufferInfo.size = 0;
					}

					logDebug(" on get pcm data size " + decoderBufferInfo.size);
					int audioDataSize = decoderBufferInfo.size;

					if (audioDataSize > 0) {
						ByteBuffer audioData = decoderOutputBuffers[outputBufferIndex];
						// The PCM is copied out of the codec buffer so the buffer can be released
						// at once while the encode thread uses the copy later.
						byte[] pcmData = new byte[audioDataSize];
						audioData.get(pcmData);
						audioData.clear();
						enqueuePcm(new PCMData(pcmData, decoderBufferInfo.presentationTimeUs));
					}

					// Decoder end of stream stops this loop and, through decodeEnded, stops
					// DecodeRunnable and lets the encoder be sent end of stream.
					if ((decoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						decodeOutputAvailable = false;
						decodeEnded = true;
					}

					decoder.releaseOutputBuffer(outputBufferIndex, false);
				}
			}

			return true;
		} else {
			// No decoder input buffers means initDecoder failed: decodeEnded lets the encode
			// thread finish, and the listener gets error.
			decodeEnded = true;
			if (completeListener != null) {
				completeListener.error();
			}
			return false;
		}
	}

	/**
	 * Takes milliseconds and stores microseconds; timeOffset starts equal to the clip duration.
	 * prepare requires beginTime >= 0 and a positive clipDuration and endTime.
	 */
	public AudioCodecEx setClipRange(long beginTime, long clipDuration, long endTime) {
		this.beginTime = beginTime * 1000L;
		this.clipDuration = clipDuration * 1000L;
		this.timeOffset = clipDuration * 1000L;
		this.endTime = endTime * 1000L;
		return this;
	}

	public AudioCodecEx setMuxer(MediaMuxerWrapper muxer) {
		this.muxer = muxer;
		return this;
	}

	public AudioCodecEx setOnCompleteListener(OnCompleteListener complelteListener) {
		this.completeListener = complelteListener;
		return this;
	}

	public AudioCodecEx setSourcePath(String srcPath) {
		this.sourcePath = srcPath;
		return this;
	}

	/**
	 * Stops the muxer, then stops and frees both codecs and the extractor, and drops the
	 * listeners; the codecs and extractor are nulled so a later call skips them.
	 */
	public void release() {
		if (muxer != null) {
			muxer.stop();
		}
		if (encoder != null) {
			encoder.stop();
			encoder.release();
			encoder = null;
		}

		if (decoder != null) {
			decoder.stop();
			decoder.release();
			decoder = null;
		}

		if (extractor != null) {
			extractor.release();
			extractor = null;
		}

		if (completeListener != null) {
			completeListener = null;
		}

		if (progressListener != null) {
			progressListener = null;
		}
		logDebug("release");
	}

	/**
	 * prepare throws IllegalArgumentException for a missing path or muxer or a bad range before
	 * any thread starts; after that the two threads meet only through pcmQueue and the
	 * end-of-stream flags.
	 */
	public void start2() {
		prepare();
		logDebug("start");
		new Thread(new DecodeRunnable()).start();
		new Thread(new EncodeRunnable()).start();
	}

	private static class PCMData {
		byte[] data;
		long presentationTimeUs;

		public PCMData(byte[] data, long presentationTimeUs) {
			this.data = data;
			this.presentationTimeUs = presentationTimeUs;
		}

		public byte[] getData() {
			return data;
		}

		public long getPresentationTimeUs() {
			return presentationTimeUs;
		}
	}

	public interface OnProgressListener {
	}

	/**
	 * 监听完成和异常
	 */
	public interface OnCompleteListener {

		/**
		 * Called on the encode thread after the encoder's end-of-stream output, just before
		 * release.
		 */
		public void onComplete();

		public void error();
	}

	/**
	 * Encode thread: repeats encodeAvailable until the encoder reports end of stream. The
	 * completion callback and release happen only when a complete listener is set.
	 */
	private class EncodeRunnable implements Runnable {

		@Override
		public void run() {
			long time = System.currentTimeMillis();
			while (!encodeEnded) {
				encodeAvailable();
			}
			if (completeListener != null) {
				completeListener.onComplete();
				release();
			}
			logDebug("size:" + fileSize + " decodeSize:" + decodeSize + "time:" + (System.currentTimeMillis() - time));
		}
	}

	private class DecodeRunnable implements Runnable {

		@Override
		public void run() {
			// Seeks to the sync sample closest to beginTime before the first decodeStep, then
			// repeats decodeStep until decoding ends or a step fails.
			extractor.seekTo(beginTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
			while (true) {
				if (decodeEnded) {
					break;
				}

				if (!decodeStep()) {
					break;
				}
			}
		}
	}
}
