/*
 * Records microphone audio as 16-bit stereo PCM at 44100 Hz on a background thread and logs only
 * the byte count of each read. init builds the recorder and an 8192-byte read buffer. BeginSpeak
 * starts recording, sets bRecord and starts a thread that keeps reading while the flag is true.
 * StopSpeak clears the flag, then stops and releases the recorder. A released recorder reports
 * STATE_UNINITIALIZED, so BeginSpeak calls init again before a restart.
 */
package cn.valratia.zhibo.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.brirovio.sina.libcommon.utils.UtilLog;

import java.io.FileOutputStream;

public class AudioGet {
		
	private Handler mHandler;  
	    
    private boolean bRecord = false;  
    private int mBufferSize;
    private AudioRecord mAudioRecord;  
    private final Context mContext;
		
	FileOutputStream outStream = null;
		
    private byte[] mBuffer;  
    	
    public AudioGet(final Context context)
    {
    	mContext = context;
    	init();
    }
    
    public void BeginSpeak()
	{
     
        Thread thread = new Thread(new Runnable(){  
  
            @Override  
            public void run() {  
                while(bRecord){  
                    // gets the voice output  
                    int r = mAudioRecord.read(mBuffer, 0, mBufferSize);             
                    // read returns a negative error code on failure, or zero when nothing arrived;
                    // both are skipped and the loop reads again.
                    if (r > 0){  
                        byte vol[] = new byte[r];  
                        // "Convert" to byte[]  
                        // Since r determines the number of actual bytes, size of the array could be different 
                        System.arraycopy(mBuffer, 0, vol, 0, r);  
                        
                        UtilLog.logInfo("Audio", "speak info Audio "+r);  
                        
                    }                   
                }  
            }  
        });  
  
        try{  
        	if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
        		init();
        	}
        	mAudioRecord.startRecording();  
        	// The flag is set only after startRecording succeeds, so a start that throws leaves
        	// isRunning false. It is set before thread.start so the loop does not exit on its
        	// first check.
        	bRecord = true;  
        	thread.start();  
        }
        catch( IllegalStateException e) {  
        	 
        	UtilLog.logInfo("AudioGet", e.toString()+"");
        }
        catch( Exception e){  
        	 
        	UtilLog.logInfo("AudioGet", e.toString()+"");
        }  
   
	}
    
	 public void StopSpeak(){
		 // The flag check means stop and release run once per recording session.
		 if(bRecord ){
		    bRecord = false;  
		    try{  
		    	
		        mAudioRecord.stop(); 
		        mAudioRecord.release();
           		
		    }  
		    catch( IllegalStateException e) {  
		    	 
		    	UtilLog.logInfo("AudioGet", e.toString()+"");
		    }  
		    catch( Exception e){  
		    	 
		    	UtilLog.logInfo("AudioGet", e.toString()+"");
		    }  
		 }
	 }
	 
        
	    public void init(){  
	     
	        mHandler = new Handler();   
	        // 8192 bytes hold 2048 stereo frames of two 2-byte samples. The same size serves as
	        // the recorder's internal buffer and as the length of each read.
	        mBufferSize = 8192;   
	        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,44100, AudioFormat.CHANNEL_IN_STEREO,AudioFormat.ENCODING_PCM_16BIT,  
	        mBufferSize);  
	        mBuffer = new byte[mBufferSize];  
	       
	    }  
    
    public boolean isRunning(){
    	
    	return bRecord;
    }
	 
  
}
