/*
 * Encodes raw PCM audio with a MediaCodec and writes the encoded samples to outputFile through a
 * MediaMuxer. It also holds the recording objects: AudioRecord, noise suppressor, gain control and
 * thread. feedEncoder splits input bytes across codec input buffers and stamps timestamps.
 * drainEncoder moves encoded output into the muxer and starts the muxer on the first format
 * change. closeMuxer finalizes the file, and releaseResources tears everything down. Failures are
 * passed to BillingCallback.reportError, and the method returns instead of throwing.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioEncoder {
  public final File outputFile;
  public MediaCodec encoder;
  public MediaMuxer muxer;
  public int trackIndex = -1;
  public boolean muxerStarted;
  public boolean hasWrittenSamples;
  /**
   * Counts samples fed so far, not microseconds; feedEncoder turns it into a timestamp.
   */
  public volatile long sampleTimeUs;

  public AudioRecord   recorder;
  public NoiseSuppressor noiseSuppressor;
  public AutomaticGainControl gainControl;
  public Thread        thread;
  public volatile boolean paused;
  public volatile boolean running;

  public boolean started;
  public boolean aborted;
  public boolean finished;


  public AudioEncoder(File destination) {
    outputFile = destination;
  }

  public final void drainEncoder(MediaCodec codec, boolean endOfStream) {
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    int retries = 0;

    while (true) {
      // At end of stream each dequeue waits 10 ms, up to 500 times, about 5 s in total. Otherwise
      // it returns as soon as no output is ready.
      int outIdx = codec.dequeueOutputBuffer(info, endOfStream ? 10_000L : 0L);
      if (outIdx == MediaCodec.INFO_TRY_AGAIN_LATER) {
        if (endOfStream) {
          retries++;
          if (retries > 500) {
            BillingCallback.reportError("encoder didn't finish");
            return;
          }
        } else {
          return;
        }
      } else if (outIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        MediaMuxer localMuxer = muxer;
        if (localMuxer == null) {
          BillingCallback.reportError("no muxer");
          return;
        } else if (!muxerStarted) {
          // The muxer can only start after its track is added from the encoder's real output
          // format.
          trackIndex = localMuxer.addTrack(codec.getOutputFormat());
          localMuxer.start();
          muxerStarted = true;
        } else {
          BillingCallback.reportError("encoder format changed twice");
          return;
        }
      } else if (outIdx >= 0) {
        ByteBuffer outBuf = codec.getOutputBuffer(outIdx);
        boolean isConfig = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;

        // Codec-config buffers and empty buffers are not written, and neither is any data before
        // the muxer starts. The buffer is narrowed to exactly this sample's bytes.
        if (outBuf != null && info.size > 0 && !isConfig && muxerStarted) {
          ((Buffer) outBuf).position(info.offset);
          ((Buffer) outBuf).limit(info.offset + info.size);
          MediaMuxer localMuxer = muxer;
          if (localMuxer != null) {
            localMuxer.writeSampleData(trackIndex, outBuf, info);
          }
          hasWrittenSamples = true;
        }
        // Every dequeued buffer is returned to the codec, whether or not it was written.
        codec.releaseOutputBuffer(outIdx, false);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
      }
    }
  }

  public final void feedEncoder(MediaCodec codec, byte[] buffer, int length, boolean last) {
    int offset = 0;
    int retries = 0;

    while (true) {
      int inIdx = codec.dequeueInputBuffer(10_000L);
      if (inIdx >= 0) {
        ByteBuffer inBuf = codec.getInputBuffer(inIdx);
        if (inBuf == null) {
          BillingCallback.reportError("no input buffer");
          return;
        }

        ((Buffer) inBuf).clear();

        // Length is split across as many input buffers as needed. With length 0, one empty buffer
        // is queued, and it carries the end-of-stream flag when last is true.
        int remaining = length - offset;
        int toCopy = Math.min(remaining, inBuf.remaining());
        if (toCopy > 0) {
          inBuf.put(buffer, offset, toCopy);
        }

        // The timestamp uses the count before this chunk, at 16000 samples per second and 2 bytes
        // per sample. For example, after 32000 bytes the count is 16000, so the next timestamp is
        // 1,000,000 µs.
        long pts = sampleTimeUs * 1_000_000L / 16000L;
        sampleTimeUs += toCopy / (2 * 1);
        offset += toCopy;

        boolean isLastPart = offset >= length;
        codec.queueInputBuffer(inIdx, 0, toCopy, pts, (last && isLastPart) ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
        if (isLastPart) break;
      } else {
        // With no free input buffer, a non-blocking drain frees space before retrying.
        drainEncoder(codec, false);
        retries++;
        if (retries > 500) {
          BillingCallback.reportError("encoder takes no input");
          return;
        }
      }
    }
  }

  public final boolean closeMuxer() {
    MediaMuxer local = muxer;
    if (local == null) return false;
    // The field is cleared first, so a second call returns false.
    muxer = null;
    boolean ok = false;
    try {
      // Returns true only if the muxer had started, samples were written, and stop succeeded.
      // release runs in every case.
      if (muxerStarted && hasWrittenSamples) {
        local.stop();
        ok = true;
      }
    } catch (Throwable t) {
      Log.w("EnhancedRecorder", "closing the file failed: " + t.getMessage());
    } finally {
      try {
        local.release();
      } catch (Throwable ignore) {}
    }
    return ok;
  }

  /**
   * Each step swallows its own errors so later resources are still released. The recorder is
   * stopped before the effects are released and released after them.
   */
  public final synchronized void releaseResources() {
    AudioRecord localRecord = recorder;
    if (localRecord != null) {
      try { localRecord.stop(); } catch (Throwable ignore) {}
    }
    NoiseSuppressor localSuppressor = noiseSuppressor;
    if (localSuppressor != null) {
      try { localSuppressor.release(); } catch (Throwable ignore) {}
    }
    noiseSuppressor = null;
    AutomaticGainControl localGain = gainControl;
    if (localGain != null) {
      try { localGain.release(); } catch (Throwable ignore) {}
    }
    gainControl = null;
    localRecord = recorder;
    if (localRecord != null) {
      try { localRecord.release(); } catch (Throwable ignore) {}
    }
    recorder = null;
    MediaCodec localEncoder = encoder;
    if (localEncoder != null) {
      try { localEncoder.stop(); } catch (Throwable ignore) {}
      try { localEncoder.release(); } catch (Throwable ignore) {}
    }
    encoder = null;
    MediaMuxer localMuxer = muxer;
    if (localMuxer != null) {
      try { localMuxer.release(); } catch (Throwable ignore) {}
    }
    muxer = null;
  }
}
