/*
 * Tells whether microphone or camera access actually works by opening the hardware. hasPermission
 * dispatches by permission name, and any other permission counts as granted. Both probes release
 * what they open in a finally block. When a probe fails, it reports true only if the device lacks
 * that hardware feature, so a device with no microphone or camera is not reported as denied.
 */
package com.lanvinia.flutter_xybasemc_plugin.authority;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

class PermissionChecker {

    // Probes the hardware itself to tell whether access actually works.
    static boolean hasPermission(Context context, String permission) {
        // A null context or permission counts as denied.
        if (context == null || permission == null) return false;
        try {
            boolean result = true;
            // result starts true, so a permission without a probe here is reported as granted.
            switch (permission) {
                case Manifest.permission.RECORD_AUDIO:
                    result = MicrophoneChecker.hasMicrophone(context);
                    break;
                case Manifest.permission.CAMERA:
                    result = CameraChecker.hasCamera(context);
                    break;
            }
            return result;
        } catch (Throwable ignore) {
        }
        // Reached only if something throws past the probes' own handlers.
        return false;
    }

    private static class MicrophoneChecker {
        /**
         * Tried in this order, and the first sample rate, channel and encoding combination the
         * device accepts is used.
         */
        private static final int[] sampleRates = new int[]{8000, 11025, 22050, 44100};

        static boolean hasMicrophone(Context context) {
            AudioRecord record = null;
            try {
                // Returns {sampleRate, channelConfig, encoding, minBufferSize}, or null when no
                // combination is accepted.
                int[] rates = findRecordConfig();
                if (rates == null) {
                    return !hasMicrophoneFeature(context);
                }
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, rates[0], rates[1], rates[2], rates[3]);
                int state = record.getState();
                // A recorder that fails to initialize counts as denied, unless the device has no
                // microphone at all.
                if (state != AudioRecord.STATE_INITIALIZED) {
                    return !hasMicrophoneFeature(context);
                }
                state = record.getRecordingState();
                // Any state other than stopped is taken as granted, without trying to record.
                if (state != AudioRecord.RECORDSTATE_STOPPED) {
                    return true;
                }
                record.startRecording();
                state = record.getRecordingState();
                if (state != AudioRecord.RECORDSTATE_RECORDING) {
                    return false;
                }
                // Reading one buffer of the minimum size shows that audio data arrives, and a
                // result of zero or a negative error code counts as denied.
                int read = record.read(new byte[rates[3]], 0, rates[3]);
                if (read <= 0) {
                    return false;
                }
                return true;
            } catch (Throwable ignore) {
                return !hasMicrophoneFeature(context);
            } finally {
                // Released on every path, including the early returns, so the microphone is freed.
                if (record != null) record.release();
            }
        }

        private static boolean hasMicrophoneFeature(Context context) {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        }

        private static int[] findRecordConfig() {
            int[] format = new int[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO};
            int[] bits = new int[]{AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT};
            // Rate varies slowest and encoding fastest. For example, if 8000 Hz mono 8-bit is
            // accepted, it is returned without trying any other combination.
            for (Integer rate : sampleRates) {
                for (Integer f : format) {
                    for (Integer b : bits) {
                        int bufferSize = AudioRecord.getMinBufferSize(rate, f, b);
                        // Only ERROR_BAD_VALUE rejects a combination here.
                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE)
                            return new int[]{rate, f, b, bufferSize};
                    }
                }
            }
            return null;
        }
    }

    private static class CameraChecker {
        static boolean hasCamera(Context context) {
            Camera camera = null;
            try {
                int camNumber = Camera.getNumberOfCameras();
                // A device reporting no cameras is treated as granted, since there is nothing to
                // deny.
                if (camNumber <= 0) {
                    return true;
                }
                // Opens the highest-numbered camera. If access is refused, open throws and control
                // lands in the catch below.
                camera = Camera.open(camNumber - 1);
                // Setting parameters and starting a preview exercise the device beyond just
                // opening it.
                camera.setParameters(camera.getParameters());
                camera.setPreviewCallback(previewCallback);
                camera.startPreview();
                return true;
            } catch (Throwable ignore) {
                // A failed probe counts as denied only on a device that reports some camera.
                return !hasCameraFeature(context);
            } finally {
                // The preview is stopped and the callback detached before release, so no frame
                // arrives during teardown.
                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    camera.release();
                }
            }
        }

        /**
         * Discards frames, and one instance is shared by every probe.
         */
        private static final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
            }
        };

        private static boolean hasCameraFeature(Context context) {
            PackageManager pm = context.getPackageManager();
            return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        }

    }

}
