package unnamed;

import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.galradex.justsay.JustSayIME;

import java.io.File;

/**
 * Manages one microphone recording for the input service, either through an AudioEncoder thread or
 * through a MediaRecorder. startRecorder configures a MediaRecorder for 16 kHz mono AAC in an
 * MPEG-4 file with a duration cap, and returns it or null on any failure. stopRecording checks the
 * encoder path first, returns the finished file and sets tooShort. cancelRecording tears down both
 * paths and deletes their output files. Errors while joining, stopping or releasing are swallowed
 * so cleanup continues.
 */
public final class RecordingSession {
    public MediaRecorder recorder;
    public AudioEncoder encoder;
    public final JustSayIME service;
    public File pendingFile;
    public String sourceMode;
    public boolean tooShort;

    public RecordingSession(JustSayIME service) {
        this.service = service;
        this.sourceMode = "standard";
    }

    public final void cancelRecording() {
        AudioEncoder enc = this.encoder;
        if (enc != null) {
            // running is cleared before the join, so the thread can see the stop request while
            // being waited on.
            enc.running = false;
            Thread t = enc.thread;
            enc.thread = null;
            if (t != null) {
                try {
                    // The join waits at most 3 seconds, and any error from it is ignored so
                    // cleanup continues.
                    t.join(3000);
                } catch (Throwable e) {
                }
            }
            // Resources are released and the output deleted whether or not the thread finished.
            enc.releaseResources();
            enc.outputFile.delete();
        }
        this.encoder = null;
        MediaRecorder r = this.recorder;
        if (r != null) {
            try {
                // stop can throw, for example when nothing was recorded, so stop and release are
                // guarded separately and release still runs.
                r.stop();
            } catch (Throwable th) {
            }
            try {
                r.release();
            } catch (Throwable th2) {
            }
        }
        this.recorder = null;
        File f = this.pendingFile;
        if (f != null) {
            f.delete();
        }
        this.pendingFile = null;
    }

    public final File stopRecording() {
        boolean threadStuck;
        AudioEncoder enc = this.encoder;
        if (enc != null) {
            // The field is cleared up front, so a later cancelRecording will not touch this
            // encoder.
            this.encoder = null;
            enc.running = false;
            Thread t = enc.thread;
            enc.thread = null;
            if (t != null) {
                try {
                    t.join(3000);
                } catch (Throwable e) {
                }
            }
            // The thread counts as stuck only if it exists and is still alive after the join.
            if (t == null || !t.isAlive()) {
                threadStuck = false;
            } else {
                threadStuck = true;
            }
            if (threadStuck) {
                Log.w("EnhancedRecorder", "encoder thread didn't finish in 3000ms");
                enc.releaseResources();
            }
            File file = null;
            // A file is returned only if the encoder was paused, its thread finished, and the file
            // is a non-empty regular file. Otherwise the file is deleted and started means at
            // least 8000 samples (0.5 s at 16 kHz).
            if (enc.paused && !threadStuck && enc.outputFile.isFile() && enc.outputFile.length() > 0) {
                file = enc.outputFile;
            } else {
                // Example: a sampleTimeUs of 9000 sets started true, so tooShort stays false even
                // though no file is returned.
                enc.started = enc.sampleTimeUs >= 8000;
                enc.outputFile.delete();
            }
            // tooShort is true only when no file is returned and started is false.
            this.tooShort = file == null && !enc.started;
            // pendingFile is cleared only when no file is returned; a returned file leaves it as
            // it was.
            if (file == null) {
                this.pendingFile = null;
            }
            return file;
        }
        MediaRecorder r = this.recorder;
        if (r != null) {
            // recorder is cleared before stopping, so neither outcome leaves it set.
            this.recorder = null;
            try {
                r.stop();
                r.release();
                // On success the caller gets pendingFile, which is null if it was never set.
                return this.pendingFile;
            } catch (Throwable t2) {
                Log.w("MicRecorder", "stop failed: " + t2.getMessage());
                try {
                    r.release();
                } catch (Throwable th) {
                }
                // A failed stop deletes any pending file and reports no result.
                File f = this.pendingFile;
                if (f != null) {
                    f.delete();
                }
                return null;
            }
        } else {
            return null;
        }
    }

    public final MediaRecorder startRecorder(int audioSource, File outFile, int maxMs, RecordingCallback stopCallback) {
        MediaRecorder r = null;
        try {
            // From API 31 the recorder is created through RecorderFactory with the service;
            // earlier versions use the plain constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                r = RecorderFactory.create(this.service);
            } else {
                r = new MediaRecorder();
            }
            // MediaRecorder needs this order: source, then output format, then encoder and its
            // settings, then output file, all before prepare and start.
            r.setAudioSource(audioSource);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(16000);
            r.setAudioChannels(1);
            // At 64,000 bits per second, one minute of audio is about 480,000 bytes.
            r.setAudioEncodingBitRate(64000);
            r.setOutputFile(outFile.getAbsolutePath());
            r.setMaxDuration(maxMs);
            // The listener gets maxMs and stopCallback, tying the duration cap to that callback.
            r.setOnInfoListener(new MaxDurationListener(maxMs, stopCallback));
            r.prepare();
            r.start();
            return r;
        } catch (Throwable e) {
            Log.w("MicRecorder", "tryStart audioSource=" + audioSource + " failed: " + e.getMessage());
            // A partly configured recorder is released before returning null; r stays null if
            // creation itself failed.
            if (r != null) {
                try {
                    r.release();
                } catch (Throwable th) {
                }
            }
            return null;
        }
    }
}
