/*
 * Plays a single video in a fullscreen dialog with no title bar, drawn on a SurfaceView. Playback
 * starts only when the surface exists: surfaceCreated calls playVideo, which uses the file path if
 * one was given and otherwise the Uri. When the player reports the video size, the surface is
 * resized to the largest box with the video's aspect ratio that fits the current view. The dialog
 * stops the player and dismisses itself when the video completes, when the file is missing, or on
 * any touch.
 */
package com.velberia.mobile3d.candycat3mitv;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * 显示启动视频动画
 */
public class StartUpVideoDialog extends Dialog implements 
				SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
			    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, 
			    MediaPlayer.OnVideoSizeChangedListener 
{

    private static final String TAG = "StartUpVideoView";
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private boolean mIsVideoSizeKnown = false;
    static FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
    /**
     * Fullscreen theme with no title bar, shared by both constructors.
     */
    private static int theme = android.R.style.Theme_NoTitleBar_Fullscreen;
    
    private String mVideoPath = null;
    private LinearLayout mContent;
    private Uri mVideoUri = null;
    
    /**
     * Each constructor sets only one of mVideoUri and mVideoPath, and playVideo checks the path
     * first.
     */
    public StartUpVideoDialog(Context context, Uri uri) {
        super(context, theme);
        mVideoUri = uri;
    }

    public StartUpVideoDialog(Context context, String path) {
        super(context, theme);
        mVideoPath = path;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        mContent = new LinearLayout(getContext());
        mContent.setGravity(Gravity.CENTER);
        // The surface view and its holder callback are set up before mContent is attached, so the
        // callback is registered before the surface can be created.
        setSurfaceView();
        addContentView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    protected void onBack() {
    	// The player is still null when no video started, for example when the file was missing.
    	if (mMediaPlayer != null) {
    		mMediaPlayer.stop();
    	}
        dismiss();
    }

    /** 创建用于显示视频的 SurfaceView */
    private void setSurfaceView() {
        mSurfaceView = new SurfaceView(getContext());
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        // Starts as wrap content; onVideoSizeChanged later replaces these params with the fitted
        // size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        mContent.addView(mSurfaceView, lp);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Any touch ends the video, and the touch then gets the default Dialog handling.
    	onBack();
        return super.onTouchEvent(event);
    }

    // SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged called");
    }

    // SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated called");
        // Playback needs a live surface, because the player is given mSurfaceHolder as its
        // display.
        playVideo();
    }

    // SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed called");
    }

    // MediaPlayer.OnVideoSizeChangedListener
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mIsVideoSizeKnown = true;
        
        // The smaller of the two ratios scales the video so it fits inside the view without
        // cropping. Example: a 1920x1080 view and a 640x640 video give ratios 3.0 and 1.6875, so
        // the else branch scales by 1.6875 to 1080x1080.
        float fWidthDivision = (float)mSurfaceView.getWidth() / width;
    	float fHeightDivision = (float)mSurfaceView.getHeight() / height;
        
        int nWidth = 0;
        int nHeight = 0;
        if ( fWidthDivision < fHeightDivision )
        {
	        	nWidth = (int)(width*fWidthDivision);
	        	nHeight = (int)(height*fWidthDivision);
        }
        else
        {
        	nWidth = (int)(width*fHeightDivision);
        	nHeight = (int)(height*fHeightDivision);
        }
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(nWidth,nHeight);

        mSurfaceView.setLayoutParams(lp);
        
        // The holder's buffer size is set to match the new layout size before playback starts.
        mSurfaceHolder.setFixedSize(nWidth, nHeight);
        mMediaPlayer.start();
    }

    // MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaplayer) {
        // Starts playback only if the size callback has already fired.
        if (mIsVideoSizeKnown) {
        	mMediaPlayer.start();
        }
    }

    // MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaplayer) {
    	// Completion closes the dialog the same way a touch does.
    	onBack();
    }

    // MediaPlayer.OnBufferingUpdateListener
    public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
    }
  
    private void playVideo() {
        // If neither source was given, nothing plays and the dialog stays open until it is
        // touched.
        if(mVideoPath != null)
        {
        	playVideoByPath();
        }
        else if(mVideoUri != null)
        {
        	playVideoByUri();
        }
    }
    
    /**
     * 播放raw里面的资源
     */
    private void playVideoByUri() {
        mMediaPlayer = new MediaPlayer();
        try {
	        mMediaPlayer.setDataSource(this.getContext(), mVideoUri);
        	mMediaPlayer.setDisplay(mSurfaceHolder);
        	// prepare() blocks until the source is ready, and start() follows directly. An
        	// IOException is only printed, and the dialog stays open.
        	mMediaPlayer.prepare();
        	mMediaPlayer.setOnBufferingUpdateListener(this);
	        mMediaPlayer.setOnCompletionListener(this);
	        mMediaPlayer.setOnPreparedListener(this);
	        mMediaPlayer.setOnVideoSizeChangedListener(this);
	        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        mMediaPlayer.start();
        } catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * 播放文件的路径
     */
    private void playVideoByPath() {
      File videoFile = new File(mVideoPath);
      // A missing file shows a toast and closes the dialog at once, without creating a player.
      if (videoFile.exists()) {
    	  /*
    	   * 播放视频文件。 
    	   */
    	  Log.i(TAG, "文件存在");
    	  mMediaPlayer = new MediaPlayer();
    	  try {
	        	mMediaPlayer.setDataSource(mVideoPath);
	        	Log.i(TAG,videoFile.getAbsolutePath());
	        	mMediaPlayer.setDisplay(mSurfaceHolder);
	        	mMediaPlayer.prepare();
	        	
	        	mMediaPlayer.setOnBufferingUpdateListener(this);
	        	mMediaPlayer.setOnCompletionListener(this);
	        	mMediaPlayer.setOnPreparedListener(this);
	        	mMediaPlayer.setOnVideoSizeChangedListener(this);
	        	mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	
	        	mMediaPlayer.start();
    	  } catch (IOException e) {
    		e.printStackTrace();
    	  }
      } else {
        Toast.makeText(this.getContext(), "文件不存在", Toast.LENGTH_LONG).show();
        onBack();
      }
    }
}
