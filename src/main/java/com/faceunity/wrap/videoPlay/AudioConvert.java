/*
 * Loads the native convert library when the class initialises and binds two native methods to it.
 */
package com.faceunity.wrap.videoPlay;

public class AudioConvert {
    static {
        System.loadLibrary("convert");
    }
    public native String getLameVersion();
    public native void convertmp3(String srcPath, String mp3_name);

}
