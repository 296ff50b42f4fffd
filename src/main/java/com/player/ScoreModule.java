/*
 * Wraps a native scoring library whose state is reached through an int handle: Init stores the
 * handle, each native wrapper passes it, and UnInit releases it. Song data goes in through
 * AnalyzeSong and microphone audio through InitMicStream, SendVoiceSection and FinishMicStream,
 * and results come back through the GetLast getters. GetLrcDataArray turns the native sentence and
 * word tables into LrcLine and LrcWord lists, decoding text as GB2312. GetLastPitch keeps the last
 * accepted pitch between calls and returns it in place of rejected readings.
 */
package com.player;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ScoreModule {
	
	public String TAG = ScoreModule.class.getSimpleName();
	
    static {
        System.loadLibrary("ScoreModule");
    } 

    native int Test();

    /**
     * Holds 0 until Init stores the native handle.
     */
    int m_ScoreModule_Handle;

    public int SendVoiceSection(byte[] buf, int len){
    	return ScoreModuleSendVoiceSection(m_ScoreModule_Handle, buf, len);
    }
    
    /**
     * Drops the native result and always returns 0; FinishMicStream does the same.
     */
    public int InitMicStream(int nNoteCount){
    	ScoreModuleInitMicStream(m_ScoreModule_Handle, nNoteCount);
    	return 0;
    }

    public int FinishMicStream(){
    	ScoreModuleFinishMicStream(m_ScoreModule_Handle);
    	return 0;
    }
    
    public int GetSentenceCount(){
    	return ScoreModuleGetSentenceCount(m_ScoreModule_Handle);
    }

    public int GetLineStartTime(int nLine){
    	return ScoreModuleGetLineStartTime(m_ScoreModule_Handle, nLine);
    }

    public int GetLineEndTime(int nLine){
    	return ScoreModuleGetLineEndTime(m_ScoreModule_Handle, nLine);
    }

    public int GetLineStartKey(int nLine){
    	return ScoreModuleGetLineStartKey(m_ScoreModule_Handle, nLine);
    }

    public int GetLineEndKey(int nLine){
    	return ScoreModuleGetLineEndKey(m_ScoreModule_Handle, nLine);
    }

    public int GetLastSetenceResult(byte[] buf){
    	return ScoreModuleGetLastSetenceResult(m_ScoreModule_Handle, buf);
    }

    public int GetLastSoundPower(){
    	return ScoreModuleGetLastSoundPower(m_ScoreModule_Handle);
    }
    
    int m_nMinPitch = 200;
    int m_nMaxPitch = 0;
    int m_nLastPitch = 0;
    
    /**
     * Filters the native pitch: zero or negative values, or values at least 6 above m_nMaxPitch
     * once it is known (above 0), repeat the last good pitch instead.
     */
    public int GetLastPitch(){
    	int rlt = ScoreModuleGetLastPitch(m_ScoreModule_Handle);
    	// With m_nMaxPitch 60, a reading of 70 is at least 66 and returns the last good pitch, say
    	// 55; a reading of 58 is returned and stored.
    	if( m_nMaxPitch > 0 && rlt >= (m_nMaxPitch + 6)) {
    		rlt = m_nLastPitch;
    	}
    	if( rlt <= 0)
    	{
    		rlt = m_nLastPitch;
    	}
    	else
    	{
    		m_nLastPitch = rlt;
    	}
    	return rlt;
    }
    
    public int GetMinPitch(){
    	return m_nMinPitch;
    }
    
    public int GetMaxPitch(){
    	return m_nMaxPitch;
    }
    
    public String GetLineString(int lineindex){
    	// Decodes the whole 100-byte buffer as GB2312; if that charset is unsupported, the empty
    	// string is returned.
    	byte[] buf = new byte[100];
    	String rlt = "";
    	ScoreModuleGetLineString(m_ScoreModule_Handle, lineindex, buf);
    	try{
    		rlt = new String(buf, "GB2312");
    	} catch (UnsupportedEncodingException e) {

		}
    	return rlt;
    }
    
    public List<LrcWord> GetLineWordArray(int nLine){
    	List<LrcWord> rlt = new ArrayList<LrcWord>();
    	// Word keys run from the line's start key to its end key inclusive, so keys 5 to 7 give
    	// three words.
    	int nStartKey = GetLineStartKey(nLine);
    	int nEndKey = GetLineEndKey(nLine);
    	for(int i = nStartKey; i<=nEndKey; i++){
    		LrcWord wd = new LrcWord();
    		int nLen;
    		byte[] buf = new byte[20];
    		String str = "";
    		for( int j = 0; j<20; j++){
    			buf[j] = 0;
    		}
    		// The native return value is used as the number of bytes to copy and decode.
    		nLen = ScoreModuleGetWordString(m_ScoreModule_Handle, i, buf);
    		byte[] buf1 = new byte[nLen];
    		try{
    			System.arraycopy(buf, 0, buf1, 0, nLen);
    			str = new String(buf1, "GB2312");
				wd.word = str;
    		} catch (UnsupportedEncodingException e) {
    			
    		}
			wd.starttime = ScoreModuleGetWordStartTime(m_ScoreModule_Handle, i);
			// lasttime is a duration: a word from 1200 to 1500 gets 300.
			wd.lasttime = ScoreModuleGetWordEndTime(m_ScoreModule_Handle, i) - wd.starttime;
			rlt.add(wd);
    	}
    	return rlt;
    }
    
    public List<LrcLine> GetLrcDataArray(){
    	List<LrcLine> rlt = new ArrayList<LrcLine>();
    	int nSize = GetSentenceCount();
    	for(int i = 0; i<nSize; i++){
    		LrcLine line = new LrcLine();
    		line.starttime = GetLineStartTime(i);
    		// Line durations let MusicLyricView.setTime test whether a time falls inside a line.
    		line.lasttime = GetLineEndTime(i) - line.starttime;
    		line.lineText = "";
    		List<LrcWord> words = GetLineWordArray(i);
    		for(int j = 0; j<words.size(); j++){
    			
    			String word = words.get(j).word;
    			char ch = word.charAt(word.length()-1);
    			// Latin letters get a trailing space so words stay separated
    			if((ch > 64 && ch <91) || (ch > 96 && ch < 123)){
    				word += " ";
    			}
    			
    			line.lineText += word;
    		}
    		line.wordArray = words;
    		rlt.add(line);
    	}
    	return rlt;
    }

    /**
     * Passes song data to the native library and returns its result unchanged.
     */
    public int AnalyzeSong( byte[] buf, int len){
    	return ScoreModuleAnalyzeSong(m_ScoreModule_Handle, buf, len);
    }

    /**
     * The other wrappers pass the handle stored here, so this runs first.
     */
    public int Init()
    {
    	m_ScoreModule_Handle = InitScoreModule();
        return 0;
    }
    /**
     * Releases the native handle; the field keeps its old value afterwards.
     */
    public int UnInit()
    {
    	UninitScoreModule(m_ScoreModule_Handle);
        return 0;
    }

    native int InitScoreModule();
    native int UninitScoreModule(int handle);

    native int ScoreModuleSendVoiceSection(int handle, byte[] buf, int len);
    native int ScoreModuleInitMicStream(int handle, int nNoteCount);
    native int ScoreModuleFinishMicStream(int handle);
    native int ScoreModuleGetSentenceCount(int handle);
    native int ScoreModuleGetLineStartTime(int handle, int nLine);
    native int ScoreModuleGetLineEndTime(int handle, int nLine);
    native int ScoreModuleGetLineStartKey(int handle, int nLine);
    native int ScoreModuleGetLineEndKey(int handle, int nLine);
    native int ScoreModuleGetWordPitch(int handle, int nKey);
    native int ScoreModuleGetWordStartTime(int handle, int nKey);
    native int ScoreModuleGetWordEndTime(int handle, int nKey);
    native int ScoreModuleGetWordStartKey(int handle, int nKey);
    native int ScoreModuleGetWordEndKey(int handle, int nKey);
    native int ScoreModuleGetWordString(int handle, int nKey, byte[] buf);
    native int ScoreModuleGetLastSetenceResult(int handle, byte[] buf);
    native int ScoreModuleGetLastSoundPower(int handle);
    native int ScoreModuleGetLastPitch(int handle);
    native int ScoreModuleGetLineString(int handle, int nLine, byte[] buf);
    native int ScoreModuleAnalyzeSong(int handle, byte[] buf, int len);
}
