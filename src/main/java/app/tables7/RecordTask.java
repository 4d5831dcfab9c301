package app.tables7;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records a voice command from the microphone into the given file until the task is cancelled, in
 * the form the Alexa client sends it (raw 16-bit PCM, 16 kHz, mono). The callback runs when the
 * recording has ended, cancelled or not, so the screen can show its buttons again.
 */
public class RecordTask extends AsyncTask<File, Void, Void> {
    public static final int SAMPLE_RATE = 16000;

    public final Runnable callback;

    public RecordTask(Runnable callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(File... files) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = null;
        OutputStream out = null;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            out = new FileOutputStream(files[0]);
            byte[] buffer = new byte[bufferSize];
            recorder.startRecording();
            while (!isCancelled()) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (IllegalStateException ignored) {
                }
                recorder.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.run();
    }

    @Override
    protected void onCancelled(Void result) {
        callback.run();
    }
}
