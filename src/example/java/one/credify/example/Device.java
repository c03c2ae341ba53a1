// The device's cameras, preview surfaces, YUV encoder and sensors, which Robolectric's shadows
// leave out: its cameras deliver no frame and an empty picture, a TextureView never gets a surface,
// YuvImage encodes nothing and the phone has no sensors. Stand-ins for the example host and the tests (@Config(shadows =
// {Device.Camera.class, Device.Surface.class, Device.Yuv.class})), written for this build: what the
// camera sees is an image file named on the console ("frame", Console), and everything after the
// point where the device hands a frame or a picture to the app is the app's own code.
package one.credify.example;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.ShadowVideoView;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Device {
    /** What the cameras see: the last image handed over, or nothing yet. */
    static Bitmap scene;
    private static final List<Camera> open = new ArrayList<>();
    private static final Set<VideoView> played = Collections.newSetFromMap(new IdentityHashMap<>());

    private Device() {
    }

    /**
     * The phone, switched on: two cameras, 0 at the back and 1 at the front, none open and nothing
     * seen yet, and a screen brightness.
     */
    public static void phone(Context context) {
        // Clears what an earlier phone() or frame() left, so each run starts with no camera open
        // and no scene.
        open.clear();
        played.clear();
        scene = null;
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        for (int facing : new int[] {android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK, android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = facing;
            // Each camera's id is its facing constant: back is 0 and front is 1.
            ShadowCamera.addCameraInfo(facing, info);
        }
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (int type : READINGS.keySet()) shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
    }

    /** The phone's sensors while it is held upright and still in room light: type -> one reading. */
    private static final Map<Integer, float[]> READINGS = Map.of(
            Sensor.TYPE_ACCELEROMETER, new float[] {0f, 9.81f, 0f},
            Sensor.TYPE_GYROSCOPE, new float[] {0f, 0f, 0f},
            Sensor.TYPE_LIGHT, new float[] {320f},
            Sensor.TYPE_PROXIMITY, new float[] {5f},
            Sensor.TYPE_ROTATION_VECTOR, new float[] {0.7071f, 0f, 0f, 0.7071f});

    /** Each of the phone's sensors reports one reading to the listeners registered for it. */
    static void sense(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (Map.Entry<Integer, float[]> reading : READINGS.entrySet()) {
            // The sensor is null until phone() has added it, and then nothing is sent.
            Sensor sensor = sensors.getDefaultSensor(reading.getKey());
            if (sensor != null) shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(sensor, reading.getValue().clone()).setTimestamp(System.nanoTime()).build());
        }
    }

    /**
     * The cameras now see the image in the file: one preview frame of it goes to each open camera
     * that is previewing, and the previews and the next pictures show it. Meanwhile the phone's
     * sensors report a reading each (sense).
     */
    public static void frame(String path) {
        Bitmap image = BitmapFactory.decodeFile(path);
        // decodeFile gives null for a missing or unreadable file.
        if (image == null) throw new IllegalArgumentException("no readable image " + path);
        // Set before any callback, so a picture taken from one already shows the new image.
        scene = image;
        // Iterates over a copy, so a preview callback that releases its camera does not change the
        // list being walked.
        for (Camera camera : new ArrayList<>(open)) {
            if (!camera.isPreviewing()) continue;
            android.hardware.Camera.Size size = camera.real.getParameters().getPreviewSize();
            camera.invokePreviewCallback(nv21(scaled(size.width, size.height)));
        }
        sense(RuntimeEnvironment.getApplication());
    }

    /**
     * What the device does on its own between the app's tasks: a preview surface comes up for
     * each TextureView on screen, and a playing video plays to its end. True when anything
     * happened.
     */
    public static boolean step(View root) {
        if (!root.isShown()) return false;
        // Only a laid-out TextureView gets a surface, and only once: the texture set here marks it
        // as done.
        if (root instanceof TextureView && root.getWidth() > 0) {
            TextureView view = (TextureView) root;
            Surface surface = Shadow.extract(view);
            if (surface.texture != null) return false;
            surface.texture = new SurfaceTexture(0);
            TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
            if (listener != null) listener.onSurfaceTextureAvailable(surface.texture, view.getWidth(), view.getHeight());
            return true;
        }
        // Each VideoView completes once, and only after it started or resumed. phone() forgets the
        // played ones.
        if (root instanceof VideoView && !played.contains(root)) {
            ShadowVideoView video = Shadow.extract(root);
            int state = video.getCurrentVideoState();
            if (state != ShadowVideoView.START && state != ShadowVideoView.RESUME) return false;
            played.add((VideoView) root);
            MediaPlayer.OnCompletionListener listener = video.getOnCompletionListener();
            // The listener gets no MediaPlayer.
            if (listener != null) listener.onCompletion(null);
            return true;
        }
        boolean happened = false;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // |= does not short-circuit, so every child takes its step.
            for (int i = 0; i < group.getChildCount(); i++) happened |= step(group.getChildAt(i));
        }
        return happened;
    }

    static Bitmap scaled(int width, int height) {
        // scene must be set, and each caller checks it first.
        return Bitmap.createScaledBitmap(scene, width, height, true);
    }

    /** ARGB pixels to the camera's preview format, NV21 (BT.601). */
    static byte[] nv21(Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] argb = new int[w * h];
        image.getPixels(argb, 0, w, 0, 0, w, h);
        // The buffer holds full-size luma, then one V,U pair per 2x2 block, with odd sizes rounded
        // up: a 3x3 image takes 9 + 2*2*2 = 17 bytes.
        byte[] yuv = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
        int uv = w * h;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int c = argb[j * w + i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                // Luma uses the 16..235 range of 8-bit BT.601. Black gives 16, and white gives
                // ((220 * 255 + 128) >> 8) + 16 = 235.
                yuv[j * w + i] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (j % 2 == 0 && i % 2 == 0 && uv + 1 < yuv.length) {
                    // NV21 stores V before U. V is written first here, and the decoder below reads
                    // it first. White (255,255,255) gives 128 for both V and U.
                    yuv[uv++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    yuv[uv++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }

    private static int clamp(int v) {
        // Keeps each value in 0..255 before the byte cast, which would otherwise wrap it.
        return Math.max(0, Math.min(255, v));
    }

    /** A camera: pictures show the scene, and taking one stops the preview as on a device. */
    @Implements(android.hardware.Camera.class)
    public static class Camera extends ShadowCamera {
        @RealObject android.hardware.Camera real;

        public Camera() {
            // One shadow is made per real camera, so open tracks each camera from its creation
            // until release().
            open.add(this);
        }

        @Implementation
        protected void release() {
            super.release();
            open.remove(this);
        }

        @Implementation
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter,
                                   android.hardware.Camera.PictureCallback raw,
                                   android.hardware.Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            // As on a device, the preview stops before the picture arrives. The raw callback gets
            // nothing.
            stopPreview();
            // With no scene yet, the JPEG is an empty array.
            byte[] picture = new byte[0];
            if (scene != null) {
                android.hardware.Camera.Size size = real.getParameters().getPictureSize();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                scaled(size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 90, out);
                picture = out.toByteArray();
            }
            if (jpeg != null) jpeg.onPictureTaken(picture, real);
        }
    }

    /** A TextureView: its surface comes up in step(), and its picture is the scene. */
    @Implements(TextureView.class)
    public static class Surface extends ShadowTextureView {
        @RealObject TextureView real;
        SurfaceTexture texture;

        @Implementation
        protected boolean isAvailable() {
            return texture != null;
        }

        @Implementation
        protected SurfaceTexture getSurfaceTexture() {
            return texture;
        }

        @Implementation
        protected Bitmap getBitmap() {
            // Returns null until the surface is up, a scene was seen and the view is laid out.
            return texture == null || scene == null || real.getWidth() == 0 ? null : scaled(real.getWidth(), real.getHeight());
        }
    }

    /** The YUV encoder: NV21 to JPEG. */
    @Implements(YuvImage.class)
    public static class Yuv {
        @RealObject YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            // Only NV21 is converted; any other format reports failure without writing.
            if (real.getYuvFormat() != ImageFormat.NV21) return false;
            byte[] yuv = real.getYuvData();
            int w = real.getWidth(), h = real.getHeight();
            // rect is in image coordinates, and the output holds the rect alone, so its pixels
            // move to the top left.
            int[] argb = new int[rect.width() * rect.height()];
            for (int j = rect.top; j < rect.bottom; j++) {
                for (int i = rect.left; i < rect.right; i++) {
                    int y = (yuv[j * w + i] & 0xff) - 16;
                    int at = w * h + (j / 2) * w + (i / 2) * 2;
                    int v = (yuv[at] & 0xff) - 128, u = (yuv[at + 1] & 0xff) - 128;
                    // This inverts the conversion above: luma 235 with V and U at 128 gives (298 *
                    // 219 + 128) >> 8 = 255 for each channel.
                    int r = clamp((298 * y + 409 * v + 128) >> 8);
                    int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                    int b = clamp((298 * y + 516 * u + 128) >> 8);
                    argb[(j - rect.top) * rect.width() + (i - rect.left)] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
            return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }
}
