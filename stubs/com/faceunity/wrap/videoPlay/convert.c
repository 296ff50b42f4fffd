/* Stand-in for the app's native "convert" library (LAME behind com.faceunity.wrap.videoPlay.AudioConvert), which
 * can't be had here: built by the build for this machine. Without LAME, convertmp3 writes the WAV data under the
 * MP3's name, as the MP3Recorder stand-in does. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_faceunity_wrap_videoPlay_AudioConvert_getLameVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "none (WAV data)");
}

JNIEXPORT void JNICALL Java_com_faceunity_wrap_videoPlay_AudioConvert_convertmp3(JNIEnv *env, jobject self,
                                                                              jstring src, jstring dst) {
    const char *srcPath = (*env)->GetStringUTFChars(env, src, NULL);
    const char *dstPath = (*env)->GetStringUTFChars(env, dst, NULL);
    FILE *in = fopen(srcPath, "rb");
    FILE *out = in ? fopen(dstPath, "wb") : NULL;
    if (out) {
        char buffer[8192];
        size_t n;
        while ((n = fread(buffer, 1, sizeof buffer, in)) > 0) {
            fwrite(buffer, 1, n, out);
        }
        fclose(out);
    }
    if (in) {
        fclose(in);
    }
    (*env)->ReleaseStringUTFChars(env, src, srcPath);
    (*env)->ReleaseStringUTFChars(env, dst, dstPath);
}
