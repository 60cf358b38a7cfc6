/*
 * Records microphone audio to an MPEG-4/AAC file in a cache directory and plays audio files back.
 * All recorder and player state is held in static fields, so one recording and one playback exist
 * at a time. start() prepares and starts the recorder and launches a monitor thread that posts
 * amplitude to a Handler until stop() resets the shared flags. play() creates a new MediaPlayer,
 * and either its completion listener or stopPlay() releases it.
 */
package com.brasalix.hyd.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class AudioUtil {
	private static File audioFile;
	private static boolean started = false;
	
	private static MediaRecorder mediaRecorder;
	private static MediaPlayer player;
	private static AmplitudeMonitor amplitudeMonitor;
	
	private static boolean plaied;
	private static String playPath;
	/**
	 * Message code for the monitor's amplitude reports; arg1 carries the level read on that pass.
	 */
	public static int REC = 1000;
	public static boolean isStarted(){
		return started;
	}
	/**
	 * Returns true only when recording started and a monitor thread is running. It returns false
	 * if recording is already on, the file cannot be set up, start() throws, or starting took too
	 * long.
	 */
	public static boolean start(String audioPath,final Handler handler)
	{
		
		boolean result=false;
		if(!started){
			try {
				FileUtils fu = new FileUtils();
				fu.creatSDDir("hyd/audiocache");
				audioFile = new File(fu.getFilePath("hyd/audiocache",audioPath));
			} 
			catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			started=true;
			try{
				if(mediaRecorder==null)mediaRecorder=new MediaRecorder();
				mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			}catch(Exception eist){
				stop();
				mediaRecorder.release();
				mediaRecorder=new MediaRecorder();
				mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			}
			// Prepare errors are only printed here; if the recorder is unusable, the start() call
			// below fails and the user gets the toast.
			try {
				mediaRecorder.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			final long startTime=System.currentTimeMillis();
			try {
				mediaRecorder.start();
			}catch(Exception e)
			{
				Toast.makeText(GlobalVar.hiydapp, "您的设备不能录音，或是您拒绝了录音权限！",
						Toast.LENGTH_SHORT).show();
				started=false;
				return result;
			}
			// If start() itself took more than 800 ms, recording is stopped at once and false is
			// returned; a 900 ms start ends here.
			if(System.currentTimeMillis()-startTime>800)
			{
				stop();
			}
			else
			{
				// Ends the loop of any earlier monitor before a new one replaces it.
				if(started&&amplitudeMonitor!=null)
				{
					amplitudeMonitor.flag=false;
				}
				// 录音期间每200毫秒上报一次音量，超过两分钟自动停止
				amplitudeMonitor = new AmplitudeMonitor(){
					@Override
					public void run()
				{
					// Each pass reports the level, then sleeps 200 ms. The loop ends when stop()
					// resets started or a newer start() clears flag, or by itself after 120000 ms
					// from startTime.
					while(started&&flag)
					{
						int voice=mediaRecorder.getMaxAmplitude();
						if(System.currentTimeMillis() - startTime>120000)
						{
							stop();
							break;
						}
	    				if(handler!=null)
	    				{
	    					Message msg=new Message();
	    					msg.what=REC;
	    					msg.arg1=voice;
	    					handler.sendMessage(msg);
	    				}
	    				try {
	    					Thread.sleep(200);
	    				} catch (InterruptedException e) {//ignore
	    				}
					}
					// Message 33 tells the Handler that recording has ended. It is not sent when
					// only flag was cleared by a newer start(), because started is still true
					// then.
					if(!started&&handler!=null)
					{
							handler.sendEmptyMessage(33);
					}
				}
			};
				amplitudeMonitor.start();
			result = true;
			}
		}
		
		return result;
	}

	/**
	 * Replaces the player field with a new MediaPlayer without releasing any earlier one.
	 * Exceptions from setDataSource or prepare go to the caller. On completion, message 5 is sent
	 * to the Handler and the playback state is reset.
	 */
	public static void play(String path,String fname ,final Handler handler) throws Exception{
		FileUtils fu = new FileUtils();
		player = new MediaPlayer();
		playPath = fu.getFilePath(path,fname);
		player.setDataSource(playPath);
		player.prepare();
		player.start();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				handler.sendEmptyMessage(5);
				player.release();
				player = null;
				plaied = false;
				playPath = "";
			}
		});
		plaied = true;
	}
	
	public static boolean isPlaied(){
		return plaied;
	}
	
	/**
	 * Any exception, including one from a null player, is printed, and plaied is cleared either
	 * way.
	 */
	public static void stopPlay(){
		try {
			player.stop();
			player.release();
			player = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		plaied = false;
	}
	public static String getPlayPath(){
		return playPath;
	}
	public static void setPath(String str){
		playPath = str;
	}
	
	private static  class AmplitudeMonitor extends Thread {

		boolean flag=true;
		
	}

	/**
	 * Clearing the monitor's flag ends its loop within one 200 ms sleep. Errors from the
	 * recorder's stop are ignored, so started is reset in every case.
	 */
	public static void stop() {
		if(amplitudeMonitor!=null)
		{
			amplitudeMonitor.flag=false;
			amplitudeMonitor=null;
		}
		try {
			mediaRecorder.stop();
		}catch (Exception e) {
			// ignore
		}
		started=false;
	}
	
}
