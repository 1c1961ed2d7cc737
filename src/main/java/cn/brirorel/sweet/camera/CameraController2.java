/*
 * Connects a camera backend to a GLSurfaceView. The constructor picks CameraLoader when
 * CameraUtils reports a camera and another CameraController otherwise, and installs
 * PreviewRenderer, which draws only on request. The preview starts once two things have arrived,
 * in either order: the Camera from onCameraOpened, and the SurfaceTexture that the renderer
 * creates on the GL thread and hands back on the UI thread. Raw frames go through the backend to
 * the optional PreviewCallback. Pictures come back as bitmaps that are rotated, flipped and
 * optionally filtered, and a VideoRecorder records from the opened Camera.
 */
package cn.brirorel.sweet.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import cn.brirorel.sweet.camera2.CameraLoader;
import cn.brirorel.sweet.camera2.CameraUtils;
import cn.brirorel.sweet.face.record.VideoRecorder;
import cn.brirorel.sweet.image.filter.BitmapFilters;
import cn.brirorel.sweet.image.filter.effect.BeautyFilter;
import cn.brirorel.sweet.media.gpu.Parallaxable;
import cn.brirorel.sweet.media.gpu.Rotation;
import cn.brirorel.sweet.media.gpu.TextureUtils;
import cn.brirorel.sweet.video.encoder.VideoConfig;

/**
 * Shows the camera on a GLSurfaceView, optionally through the beauty filter, and takes pictures
 * and recordings. The camera itself is driven by a {@link CameraLoader}.
 */
public class CameraController2 implements CameraListener {

    /**
     * Receives each raw preview frame with its width and height.
     */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private final Activity activity;
    private final GLSurfaceView surfaceView;
    /**
     * Every camera call goes through this backend; it is chosen once in the constructor and never
     * replaced.
     */
    private final CameraController backend;
    private final PreviewRenderer renderer;
    /**
     * Used only for still pictures; the live preview reproduces its effect in the shader from the
     * same constants.
     */
    private final BeautyFilter beautyFilter = new BeautyFilter();
    private PreviewCallback previewCallback;
    private VideoRecorder videoRecorder;
    /**
     * Camera and previewTexture stay null until delivered; startPreview needs both, and pause
     * clears both.
     */
    private Camera camera;
    private SurfaceTexture previewTexture;
    private int displayOrientation;
    /**
     * Mirrors renderer.beauty for the picture path, which filters on the CPU instead of in the
     * shader.
     */
    private boolean beautyEnabled;

    public CameraController2(Activity activity, GLSurfaceView surfaceView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        // With no camera reported, a CameraController that needs no hardware is used, so every
        // later call still has a backend.
        if (CameraUtils.getCameraCount() > 0) {
            backend = new CameraLoader(activity, activity, this);
        } else {
            backend = new StandInCamera(activity, activity, this);
        }
        renderer = new PreviewRenderer(this);
        // The shaders need OpenGL ES 2.0. This call must come before setRenderer, and
        // setRenderMode only after it.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(renderer);
        // Frames are drawn only on requestRender, which onFrameAvailable and setBeautyEnabled
        // call.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void resume() {
        // The view resumes first so its GL surface, and with it a new SurfaceTexture, can be
        // recreated while the backend opens the camera.
        surfaceView.onResume();
        backend.start();
    }

    public void pause() {
        // Any recording is stopped while the camera is still held. Clearing camera and
        // previewTexture makes startPreview wait for both to arrive again after resume.
        setRecording(false);
        backend.stop();
        camera = null;
        // The renderer makes a new texture when the surface is created again on resume.
        previewTexture = null;
        surfaceView.onPause();
    }

    /**
     * Camera.CameraInfo.CAMERA_FACING_FRONT (1) or CAMERA_FACING_BACK (0).
     */
    public int getCameraFacing() {
        return backend.getCameraId();
    }

    public void setCameraFacing(int facing) {
        backend.setDisplayOrientation(facing);
    }

    public void switchCamera() {
        backend.startPreview();
    }

    public boolean hasFrontCamera() {
        return backend.isRunning();
    }

    public boolean hasBackCamera() {
        return backend.isPreviewing();
    }

    public void setFlashlightEnabled(boolean enabled) {
        backend.setTorch(enabled);
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        backend.requestAutoFocus(callback);
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
        // The shader mixes original and effect colors by this factor, so 0 draws the raw frame and
        // 1 the full effect.
        renderer.beauty = enabled ? 1f : 0f;
        // The view renders only when dirty, so without this the change would show only with the
        // next camera frame.
        surfaceView.requestRender();
    }

    /**
     * The callback gets the picture upright in the preview's orientation, beauty filter applied
     * when on, with its rows bottom first as the GL frame buffer hands them out.
     */
    public void takePicture(final BitmapCallback callback) {
        backend.setPreviewCallback(bitmap -> onPictureTaken(bitmap, callback));
    }

    private void onPictureTaken(Bitmap picture, BitmapCallback callback) {
        // Taking a picture stops the preview; release starts it again.
        backend.release();
        if (picture == null) {
            callback.onBitmapReady(null);
            return;
        }
        // The picture is rotated by the display orientation and then mirrored top to bottom. For
        // example, a 1280x720 picture at orientation 90 becomes 720x1280 before the flip.
        Matrix matrix = new Matrix();
        matrix.postRotate(displayOrientation);
        matrix.postScale(1, -1);
        // Passing true filters the transformed pixels; the rotated copy is a new bitmap.
        Bitmap frame = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(),
                matrix, true);
        if (beautyEnabled) {
            // Applied after the transform, so the filter works on the upright frame.
            frame = BitmapFilters.apply(frame, beautyFilter);
        }
        callback.onBitmapReady(frame);
    }

    /**
     * Null stops delivering frames.
     */
    public void setPreviewCallback(PreviewCallback callback) {
        previewCallback = callback;
    }

    public void startRecording(VideoConfig config, VideoRecorder.Callback callback) {
        // Only prepares the recorder; nothing records until setRecording(true).
        videoRecorder = new VideoRecorder(config, callback);
    }

    /**
     * true starts the recording prepared by startRecording; false stops it, which ends in the
     * callback's onStop.
     */
    public void setRecording(boolean recording) {
        // With no recorder prepared, both true and false do nothing.
        if (videoRecorder == null) {
            return;
        }
        if (recording) {
            // Uses the camera and orientation from the last onCameraOpened.
            videoRecorder.start(camera, displayOrientation);
        } else if (videoRecorder.isRecording()) {
            videoRecorder.stop();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        // Read once into a local, so a concurrent setPreviewCallback(null) between the check and
        // the call cannot lead to a call on null.
        PreviewCallback callback = previewCallback;
        if (callback != null) {
            callback.onPreviewFrame(data, width, height);
        }
    }

    @Override
    public void onCameraOpened(Camera camera, int displayOrientation, boolean front,
                               boolean flipped, final int previewWidth, final int previewHeight) {
        // The orientation is kept for pictures and recording. It is passed to the renderer with
        // facing and size so texture coordinates and texel size match this camera.
        this.camera = camera;
        this.displayOrientation = displayOrientation;
        renderer.setSource(displayOrientation, front, previewWidth, previewHeight);
        // A backend with no hardware passes a null camera and delivers frames to onPreviewFrame
        // itself.
        if (camera != null) {
            // The preview size is captured at open time, so every frame of this camera is reported
            // with that width and height.
            camera.setPreviewCallback((data, c) -> backend.onPreviewFrame(data, previewWidth, previewHeight));
        }
        // Starts the preview now if the renderer's texture is already there; otherwise
        // onPreviewTextureReady will.
        startPreview();
    }

    /**
     * Called on the UI thread by the renderer each time its GL surface is created.
     */
    final void onPreviewTextureReady(SurfaceTexture texture) {
        previewTexture = texture;
        startPreview();
    }

    private void startPreview() {
        // Whichever of onCameraOpened and onPreviewTextureReady comes second actually starts the
        // preview.
        if (camera != null && previewTexture != null) {
            try {
                camera.setPreviewTexture(previewTexture);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the camera's external texture over the whole view, turned to the display orientation
     * and mirrored for the front camera; the beauty uniform blends in BeautyFilter's effect.
     */
    static final class PreviewRenderer implements GLSurfaceView.Renderer,
            SurfaceTexture.OnFrameAvailableListener {
        /**
         * Passes the quad position through and moves each texture coordinate by the SurfaceTexture
         * transform, so the camera buffer's own crop and orientation are honored.
         */
        private static final String VERTEX_SHADER = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "uniform mat4 textureTransform;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
                "}";
        /**
         * Each pixel is blended toward the average of its four neighbours one texel away, then
         * brightened, lifted and clamped at 1.0. The result is mixed with the original color by
         * beauty. The BeautyFilter constants are joined into the source as text.
         */
        private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "uniform vec2 texelSize;\n" +
                "uniform float beauty;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec4 around = (texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0))\n" +
                "        + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0))\n" +
                "        + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y))\n" +
                "        + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y))) * 0.25;\n" +
                "    vec3 smooth = mix(color.rgb, around.rgb, " + BeautyFilter.SMOOTHING + ");\n" +
                "    vec3 bright = min(smooth * " + BeautyFilter.BRIGHTNESS + " + " + BeautyFilter.LIFT + ", 1.0);\n" +
                "    gl_FragColor = vec4(mix(color.rgb, bright, beauty), color.a);\n" +
                "}";
        /**
         * The four corners of clip space in triangle-strip order (bottom-left, bottom-right,
         * top-left, top-right), so two triangles cover the whole viewport.
         */
        private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

        private final CameraController2 controller;
        private final FloatBuffer cubeBuffer = floatBuffer(CUBE);
        /**
         * Refilled every frame from the SurfaceTexture as a 4x4 column-major matrix, which
         * glUniformMatrix4fv reads with transpose false.
         */
        private final float[] transform = new float[16];
        /**
         * Written on the UI thread and read on the GL thread, as are the texture buffer and texel
         * sizes below.
         */
        volatile float beauty;
        /**
         * Holds unrotated, unmirrored coordinates until setSource supplies the camera's.
         */
        private volatile FloatBuffer textureBuffer = floatBuffer(Parallaxable.getTextureCoordinates(Rotation.NORMAL, false, true));
        private volatile float texelWidth;
        private volatile float texelHeight;
        private SurfaceTexture surfaceTexture;
        private int textureId;
        private int program;

        PreviewRenderer(CameraController2 controller) {
            this.controller = controller;
        }

        void setSource(int orientation, boolean front, int width, int height) {
            // A new buffer is built and swapped in whole, so the GL thread never reads a
            // half-written one.
            textureBuffer = floatBuffer(Parallaxable.getTextureCoordinates(Rotation.fromDegrees(orientation), front, true));
            // The texel size is one over the preview size. For 1280x720 that gives 1/1280 =
            // 0.00078125 and 1/720 ≈ 0.00139, so neighbour samples sit one camera pixel apart.
            texelWidth = 1f / width;
            texelHeight = 1f / height;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs on the GL thread on every surface creation, including after pause, so every GL
            // object is made anew here.
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            // External OES textures allow only nearest or linear filtering and clamp-to-edge
            // wrapping.
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            program = TextureUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            // The texture from an earlier surface is released before a new one replaces it.
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            final SurfaceTexture texture = new SurfaceTexture(textureId);
            texture.setOnFrameAvailableListener(this);
            surfaceTexture = texture;
            // Handed over on the UI thread, where the controller's camera fields are used.
            controller.activity.runOnUiThread(() -> controller.onPreviewTextureReady(texture));
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Latches the newest camera frame into textureId on this GL thread; the transform read
            // next belongs to that frame.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(transform);
            GLES20.glUseProgram(program);
            // Attribute and uniform locations are looked up on every frame, not cached.
            int position = GLES20.glGetAttribLocation(program, "position");
            int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
            cubeBuffer.position(0);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(position);
            // Read once, so a setSource swap mid-frame cannot mix two buffers between the position
            // reset and the pointer setup.
            FloatBuffer coordinates = textureBuffer;
            coordinates.position(0);
            GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, coordinates);
            GLES20.glEnableVertexAttribArray(coordinate);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "textureTransform"), 1, false, transform, 0);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "texelSize"), texelWidth, texelHeight);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "beauty"), beauty);
            // Unit 0 matches the sampler value set just below.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(position);
            GLES20.glDisableVertexAttribArray(coordinate);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Each new camera frame asks for one draw, which is what drives rendering in
            // when-dirty mode.
            controller.surfaceView.requestRender();
        }

        private static FloatBuffer floatBuffer(float[] values) {
            // Uses direct, native-order memory of 4 bytes per float, which glVertexAttribPointer
            // reads outside the Java heap. The position is reset so reading starts at the first
            // value.
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }
    }
}
