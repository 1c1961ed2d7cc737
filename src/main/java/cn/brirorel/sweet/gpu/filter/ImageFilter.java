/*
 * Draws one texture through a GL ES 2 shader program onto a quad. onInit compiles and links the
 * program and looks up its locations, so it must run on the GL thread with a current context
 * before any draw. onDraw then binds the texture and the quad's vertex and texture buffers and
 * draws. The uniform setters only queue work; onDraw runs that work at the start of the next draw,
 * with the program in use. Subclasses look up their own uniforms in an overridden onInit, and may
 * bind more inputs in bindSecondTexture. onDestroy deletes the program.
 */
package cn.brirorel.sweet.gpu.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import cn.brirorel.sweet.media.gpu.TextureUtils;

/**
 * A GL ES 2 program that draws a texture; without shaders of its own it passes the image through.
 * Shader names: attributes position and inputTextureCoordinate, uniform inputImageTexture.
 */
public class ImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Uniform updates waiting for the GL thread; they may be queued from any thread, so every
     * access holds this list's lock.
     */
    private final LinkedList<Runnable> pendingDraws = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    private int program;
    private int positionLocation;
    private int textureCoordinateLocation;
    private int inputTextureLocation;
    /**
     * Kept for subclasses; the draw in this class does not read the output size.
     */
    protected int outputWidth;
    protected int outputHeight;

    public ImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    /**
     * Both sources are kept as given and compiled only in onInit.
     */
    public ImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * A name the linked program does not use gives a location of -1, and GL then ignores the
     * matching attribute or uniform calls.
     */
    public void onInit() {
        program = TextureUtils.loadProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onDestroy() {
        GLES20.glDeleteProgram(program);
    }

    public int getProgram() {
        return program;
    }

    /**
     * Draws the texture over the quad given as a triangle strip.
     */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // glUniform writes to the program in use, so the program must be current before the queued
        // uniform updates run.
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        // The attribute pointer reads from the buffer's current position, so each buffer is
        // rewound first; each vertex takes two floats.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        // The input texture goes on unit 0, and the sampler uniform is set to that unit's number,
        // 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(inputTextureLocation, 0);
        bindSecondTexture();
        // Four vertices in a strip make two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disables the arrays and unbinds the texture so that state from this draw does not carry
        // into the next filter's draw.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Runs right before the quad is drawn, with the program in use.
     */
    protected void bindSecondTexture() {
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (pendingDraws) {
            pendingDraws.addLast(runnable);
        }
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(TaskRunnable.create(() -> GLES20.glUniform1f(location, value)));
    }

    protected void setFloatVec2(final int location, final float[] value) {
        runOnDraw(() -> GLES20.glUniform2fv(location, 1, value, 0));
    }

    protected void setFloatVec3(final int location, final float[] value) {
        runOnDraw(() -> GLES20.glUniform3fv(location, 1, value, 0));
    }

    private void runPendingOnDrawTasks() {
        synchronized (pendingDraws) {
            while (!pendingDraws.isEmpty()) {
                // Tasks run first in, first out, so when one uniform is set twice before a draw,
                // the later value wins.
                pendingDraws.removeFirst().run();
            }
        }
    }
}
