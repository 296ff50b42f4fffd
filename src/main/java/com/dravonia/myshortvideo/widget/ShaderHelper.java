/*
 * Wraps the compile-and-check and link-and-check steps of OpenGL ES 2.0. Each step returns 0 and
 * logs the driver's message on failure. Callers compile both shaders first and pass their handles
 * to createAndLinkProgram.
 */
package com.dravonia.myshortvideo.widget;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles shaders and links them into a GL program, on the GL thread.
 */
public class ShaderHelper {
    private static final String TAG = "ShaderHelper";

    /** The shader's handle, or 0 when it doesn't compile. */
    public static int compileShader(int type, String source) {
        // Every GLES20 call needs a GL context current on the calling thread.
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            // A failed shader is deleted, so the caller gets only 0 back.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Links the two shaders, binding the attributes to their index in the array; 0 on failure.
     */
    public static int createAndLinkProgram(int vertexShader, int fragmentShader, String[] attributes) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        if (attributes != null) {
            for (int i = 0; i < attributes.length; i++) {
                // Locations bound before linking take effect at link time: attribute i gets
                // location i.
                GLES20.glBindAttribLocation(program, i, attributes[i]);
            }
        }
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            // On failure the program is deleted here; the attached shaders are not.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
