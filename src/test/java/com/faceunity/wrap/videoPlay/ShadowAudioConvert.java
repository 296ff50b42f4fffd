// Stand-in for the app's native convert library (libconvert, LAME) that AudioConvert binds: a JNI library can only be
// supplied by the host, so Robolectric (the host here, robolectric.properties) runs AudioConvert with this in place of
// it. Without LAME it writes the WAV data under the MP3's name, as the MP3Recorder stand-in does.
package com.faceunity.wrap.videoPlay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@Implements(AudioConvert.class)
public class ShadowAudioConvert {

    @Implementation
    public String getLameVersion() {
        return "none (WAV data)";
    }

    @Implementation
    public void convertmp3(String srcPath, String mp3Name) {
        try {
            Files.copy(Paths.get(srcPath), Paths.get(mp3Name), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
