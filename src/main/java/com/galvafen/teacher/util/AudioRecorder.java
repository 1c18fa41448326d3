/*
 * Records microphone audio into one file in the record directory, using static state so only one
 * recording runs at a time. start reuses or creates the MediaRecorder, sets source, format,
 * encoder and output in the order MediaRecorder requires, and then prepares and starts it. Any
 * failure releases the recorder and clears the recording flag. stop stops and releases the
 * recorder and clears the path.
 */
package com.galvafen.teacher.util;

import android.media.MediaRecorder;

public class AudioRecorder {
    private static MediaRecorder recorder = null;
    private static boolean recording = false;
    private static String filePath;

    public static void start() {
        if (recorder == null) recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            FileUtils.createFile(filePath = AppDirectories.recordDir + "commentsRecord." + "mp3");
            recorder.setOutputFile(filePath);

            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            recording = false;
        }
    }

    public static void stop() {

        try {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
                filePath = "";
            }
        } catch (RuntimeException e) {

            System.out.println(e.toString());
            // If stop throws, the recorder is reset before release so the next start creates a
            // fresh instance.
            recorder.reset();
            recorder.release();
            recorder = null;
            filePath = "";
        }
        recording = false;

    }
}
