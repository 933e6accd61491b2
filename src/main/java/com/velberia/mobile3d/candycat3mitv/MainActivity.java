/*
 * Hosts the native GLES2 game and relays work between it and Java. Touches are packed into a byte
 * array for the native onTouch, selected keys go to the native keyEvent, and the lifecycle, frame
 * and resize hooks are native overrides. The native side calls back through the static instance to
 * parse payment requests, open OAuth dialogs whose code is returned with
 * SendSpecialMessageToGameApp, show or hide the soft keyboard, log analytics events and read Umeng
 * online parameters. Each outgoing and incoming message type pair shares one number. Every native
 * method depends on the PROJECT library loaded in the static block.
 */
package com.velberia.mobile3d.candycat3mitv;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.secure_pay.AlixPay;
import com.alipay.secure_pay.Products;
import com.velberia.textinput.KGEditText;
import com.velberia.textinput.KGTextInputWraper;
import com.nvidia.devtech.Android_Java_Interface;
import com.nvidia.devtech.NvGLES2Activity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 游戏运行的主体 Activity
 * 它接收各种消息，并将相应的消息通知给C++层面的游戏主体来运行
 */
public class MainActivity extends NvGLES2Activity
{	
	
	
	/**
	 * Each TO/FROM pair has the same value, so one number identifies a feature in both directions:
	 * 0 SINA_WEIBO, 1 QQ_WEIBO, 2 WEIXIN_TEXT, 3 WEIXIN_IMAGE, 4 PAY.
	 */
	private static final int PAY_TO_PLATFORM=4;		//支付请求发送给平台
	private static final int PAY_RESULT_FROM_PLATFORM=4; //支付结果从平台中返回
	
	private static final int SINA_WEIBO_OAUTH_TO_PLATFORM=0;		//新浪微博OAuth发送给平台
	private static final int SINA_WEIBO_OAUTH_FROM_PLATFORM=0;	//新浪微博OAuth通过平台返回
	
	private static final int QQ_WEIBO_OAUTH_TO_PLATFORM=1;			//QQ微博OAuth发送给平台
	private static final int QQ_WEIBO_OAUTH_FROM_PLATFORM=1;			//QQ微博OAuth通过平台返回
	
	private static final int WEIXIN_TEXT_TO_PLATFORM=2;			//文本信息发送给微信平台
	private static final int WEIXIN_TEXT_FROM_PLATFORM=2;			//文本信息通过微信平台返回
	
	private static final int WEIXIN_IMAGE_TO_PLATFORM=3;			//图像信息发送给微信平台
	private static final int WEIXIN_IMAGE_FROM_PLATFORM=3;			//图像信息通过微信平台返回
	
	
	
	/**
	 * MULTI_MAX_INPUTS equals the length of mPoints, but a move event refreshes only the first
	 * MULTI_MAX_INPUTS/2 = 5 slots; the POINT_* values are the event codes written into each touch
	 * packet.
	 */
	protected static final int MULTI_DATA_STRIDE = 5;
	protected static final int MULTI_MAX_INPUTS = 10;
	private static final int INVALID_POINTER_INDEX = -1;
	private static final int POINT_UP = 1;
	private static final int POINT_MOVE = 2;
	private static final int POINT_DOWN = 3;
	private static final int KEY_EVENT_MESSAGE = 5;
	/**
	 * Set in onCreate and returned by getInstance; it is null until the first onCreate runs.
	 */
	private static MainActivity instance=null;
	
	/**
	 * Receives one packed touch packet per handled MotionEvent; onTouchEvent defines the byte
	 * layout.
	 */
	public native void onTouch(byte[] data);
	public native String getEditString();
	public native void insertText(String text);
	public native void deleteBackward();
	@Override
	public native void GameBecomeActive();
	@Override
	public native void GameResignActive();
	
	
	/**
	 * Hands a reply, such as an OAuth code, back to the native game under one of the message type
	 * numbers above.
	 */
	public native void SendSpecialMessageToGameApp(int nMessageType , String strMessageContent);
	
	
	private KGEditText mKGEditText = null;
	private KGTextInputWraper mKGTextInputWraper = null;

    /**
     * Loads the library that implements every native method here, once, when the class is
     * initialised and before any native call can happen.
     */
    static
    {
    		System.loadLibrary("PROJECT");
    }

    /**
     * Touch slots indexed by pointer id rather than pointer index, so a finger keeps its slot
     * while other fingers lift; the ten slots cover ids 0 to 9.
     */
    Point[] mPoints = { new Point(), new Point(), new Point(), new Point(), new Point(), new Point(), new Point(),
    		new Point(), new Point(), new Point() };
    float[] m_Points = new float[ 100 ];
    /**
     * Non-null while the two-second double-press window opened by onBackPressed is open; the timer
     * task clears it.
     */
    Timer tExit = null;
    @Override
	public void onCreate(Bundle savedInstanceState)
    {
    	System.out.println("....MainActivity");

        super.onCreate(savedInstanceState);
        // Registers this activity with the Java bridge after super.onCreate; onResume repeats the
        // registration.
        Android_Java_Interface.SetInstance(this);
        wantsMultitouch = true;
        instance=this;
        
        
        /*
		 * 检测SD卡是否可用
		 */
		String sdState = Environment.getExternalStorageState();  
		// When external storage is not mounted, onCreate only logs and shows a toast, then
		// continues like the mounted case.
		if (Environment.MEDIA_MOUNTED.equals(sdState))
		{
		    // 可用
			System.out.println("....MainActivity...。SD卡可用");
		}
		else
		{
		    // 不可用
			System.out.println("....MainActivity...。SD卡不可用");
		    Toast.makeText(getApplicationContext(), "SD卡不可用，程序即将退出", Toast.LENGTH_LONG).show();
		}

		/*
		 * 播放启动视频
		 */
        Uri uriVideo = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mitv_flash);
		// The startup video is shown before the content view is added; it runs in its own
		// fullscreen dialog and closes itself when the video ends or is touched.
		StartUpVideoDialog startUpVideoDialog = new StartUpVideoDialog(this, uriVideo);
		startUpVideoDialog.show(); 
	 
		// 初始化游戏主界面
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
		ViewGroup.LayoutParams linearLayout_layout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(linearLayout_layout_params);	
		
        /*
    	 * 全屏
    	 */
   		ViewGroup.LayoutParams fullScreenView_layout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
   		View fullScreenView = new View(this);
   		fullScreenView.setLayoutParams(fullScreenView_layout_params);
   		linearLayout.addView(fullScreenView);
		
        /*
    	 * 输入
    	 */
		ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Target for soft keyboard input; openIMEKeyboard seeds it from the native side and
        // attaches mKGTextInputWraper to it as its text watcher.
        mKGEditText = new KGEditText(this);
        mKGEditText.setLayoutParams(edittext_layout_params);
        linearLayout.addView(mKGEditText);
        
    	/*
    	 * 输入文本监听
    	 */
        mKGTextInputWraper = new KGTextInputWraper(this);
    	
        // addContentView adds this layout on top of any content already set, rather than replacing
        // it.
        addContentView(linearLayout,linearLayout_layout_params);
        
    	/*
    	 * 友盟分析接口
    	 */
    	MobclickAgent.setDebugMode(true);
        /*
    	 * 友盟更新接口
    	 */
        UmengUpdateAgent.update(this);   
	}
    
	@Override
    public void onResume()
    {
		// Re-registers before super.onResume so the bridge targets this instance again before the
		// base class resumes.
		Android_Java_Interface.SetInstance(this);
    	super.onResume();
    	/*
    	 * 友盟统计 
    	 */
   		MobclickAgent.onResume(this);
    }
	
    @Override
    public void onPause()
    {
    	super.onPause();
		/*
    	 * 友盟统计 
    	 */
   		MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
       // The input helpers are dropped after super.onDestroy, so openIMEKeyboard and
       // closeIMEKeyboard must not be called after this point.
       mKGEditText = null;
       mKGTextInputWraper = null;
    }
    
    @Override
    public native boolean multitouchEvent(int action, int count, float[] points, int actionIndex, MotionEvent event);

    /**
     * Updates mPoints from the MotionEvent, then, if any slot is valid, serialises every valid
     * slot and sends the bytes to native onTouch. After a slot is sent, DOWN turns into MOVE and
     * UP frees the slot, so each press and each release reaches the native side exactly once. The
     * method always returns true and consumes every touch; ACTION_CANCEL changes nothing and sends
     * nothing.
     */
    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
	    boolean bSignal = false;
	        int nPointerIndex;
	        int nPointerIndex_next;
	        int nPointerId;
	        float x, y;
	
	        /*
	         * 所有数据收集
	         */
	        switch( event.getAction() & MotionEvent.ACTION_MASK) {		      		        
	            case MotionEvent.ACTION_DOWN: 		
	                // For ACTION_DOWN the index bits are 0, so this reads the first pointer;
	                // getX() and getY() with no index also read that pointer.
	                nPointerIndex = ( event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT; 
	            	x = event.getX();
	                y = event.getY();
	            	nPointerId = event.getPointerId(nPointerIndex);
	            	mPoints[nPointerId].pointindex = nPointerIndex;
	            	mPoints[nPointerId].x = x;
	            	mPoints[nPointerId].y = y;
	            	mPoints[nPointerId].valid = true;
	            	mPoints[nPointerId].event = POINT_DOWN;
	            	bSignal = true;
	                break;		
	                
	            case MotionEvent.ACTION_UP:		
	            	// ACTION_UP means the last finger has left and sits at index 0; its
	            	// coordinates stay as last recorded.
	            	nPointerId = event.getPointerId(0);
	            	mPoints[nPointerId].pointindex = INVALID_POINTER_INDEX;
	            	mPoints[nPointerId].event = POINT_UP;
	            	bSignal = true;
	                break;		
	                
	            case MotionEvent.ACTION_POINTER_DOWN: 		
	                nPointerIndex_next = ( event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	             	nPointerId = event.getPointerId(nPointerIndex_next);
	                mPoints[nPointerId].pointindex = nPointerIndex_next;
	                mPoints[nPointerId].valid = true;
	                mPoints[nPointerId].x = event.getX(nPointerIndex_next);      
	                mPoints[nPointerId].y = event.getY(nPointerIndex_next);
	                mPoints[nPointerId].event = POINT_DOWN;
	                bSignal = true;
	                break;		
	                
	            case MotionEvent.ACTION_POINTER_UP:		
	            	// The lifting finger's index is decoded from the action bits and then mapped
	            	// to its id, so the correct slot is marked UP.
	            	nPointerId = event.getPointerId((( event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT)  );
	            	mPoints[nPointerId].pointindex = INVALID_POINTER_INDEX;
	            	mPoints[nPointerId].event = POINT_UP;
	            	bSignal = true;
	                break;		
	                
	            case MotionEvent.ACTION_MOVE:		
	            	// Each valid slot is looked up by id with findPointerIndex, because pointer
	            	// indexes shift as fingers come and go.
	            	for( int i=0; i < MULTI_MAX_INPUTS/2; i++ ) {
	            		if(mPoints[i].valid) {
		            		nPointerIndex = event.findPointerIndex(i);
		            		mPoints[i].x = event.getX( nPointerIndex );      
		            		mPoints[i].y = event.getY( nPointerIndex );                
		                    mPoints[i].event = POINT_MOVE;
	            		}
	            	}
	            	bSignal = true;
	                break;		
	         	case MotionEvent.ACTION_CANCEL:		
	                break;		
	        }
		
		if( bSignal )	{			
			int nCount = 0;
			/*
			 * 统计有用点的数量
			 */
			for( int i=0;i < mPoints.length; i++ ) {
							Point p = mPoints[i];
				if (p.valid)
				{
					nCount++;
				}
			}
			/*
			 * 如果存在数据
			 * 那么就将数据打包并发送给C++层处理
			 */
			if( nCount > 0 )
			{
				ByteArrayOutputStream m_Buf = new ByteArrayOutputStream();
				ObjectOutputStream m_Stream;
				
				try {
					// ObjectOutputStream writes its own stream header first and wraps primitive
					// values in block-data framing, so the native reader receives those framing
					// bytes around the fields below.
					m_Stream = new ObjectOutputStream(m_Buf);
				
	            
					// Packet body: the count of valid slots, then, for each valid slot in id
					// order, its id, event code, x and y. Example: a single first finger down at
					// (100, 200) gives count 1, id 0, event 3, x 100.0, y 200.0.
					m_Stream.writeInt( nCount );//Int 类型    4 字节
					
					int i;
					for( i=0;i < mPoints.length; i++ ) {
						if (mPoints[i].valid)
						{
							m_Stream.writeInt( i );//Int 类型    4 字节
	                    
							m_Stream.writeInt( mPoints[i].event );//Int 类型    4 字节。 Down就是 3, Up就是 1, Move就是 2
	                    
							m_Stream.writeFloat( mPoints[i].x  );//Float 类型    4 字节
	                    
							m_Stream.writeFloat( mPoints[i].y );//Float 类型    4 字节
							// Once sent, a DOWN becomes a MOVE, so in the example the next move
							// packet reports event 2 for id 0.
							if (mPoints[i].event == POINT_DOWN)
							{
								mPoints[i].event = POINT_MOVE;
							}
							// An UP slot is sent once and then freed. nCount was taken before
							// these flags changed, so it still matches the slots written to this
							// packet.
							if (mPoints[i].event == POINT_UP)
							{
								mPoints[i].valid = false;	
							}
						}
					}
					m_Stream.flush();  
					byte[] buffer = m_Buf.toByteArray();
	
					// Called on the UI thread that delivered the touch event.
					onTouch(buffer);
				} catch (IOException e1) {
					e1.printStackTrace();
				}	
	
			}	
		}
		
    	return true;
	
}

	/**
	 * One touch slot: last known coordinates, whether the slot is in use, the pointer index it was
	 * last seen at (INVALID_POINTER_INDEX once lifted) and the POINT_* code to send next.
	 */
	private class Point{
    	float x;
    	float y;
    	boolean valid ;
    	int pointindex;
    	int event;
    	public Point(){
    		/*
    		 * java 是高字节序（大端数）
    		 */
    		int i=65536;
		   	  // Prints the four bytes of a fixed int, high byte first, as debug output each time a
		   	  // slot is built; the fields are set only by the assignments after it.
		   	  byte[] array=new byte[4];
		   	  for(int ii=0;ii<4;ii++){
		   	   array[ii]=(byte)(i>>>(24-ii*8));
		   	   System.out.println("********************************************"+array[ii]);
		   	  }
		   	  System.out.println("---------------------");
    		x = 0.0f;
    		y = 0.0f;
    		valid = false;
    		pointindex=INVALID_POINTER_INDEX;
    	}
    	@Override
    	public String toString(){
    		return ""+pointindex+" ("+x+","+y+")"+valid+" | ";
    	} 
    }

    @Override
	public native boolean keyEvent( int action, int keyCode, KeyEvent event );
	
	/**
	 * Returns true without acting; touches reach the native side through onTouchEvent.
	 */
	@Override
	public boolean inputEvent(int action, float x, float y, MotionEvent event)
	{
		return true;
	}
	
	
	/**
	 * Static access point for code outside the activity; returns null before onCreate.
	 */
	public static MainActivity getInstance(){
		return instance;
	}
	
	@Override
	public native boolean init();

	@Override
	public native boolean framemove();

	@Override
	public native boolean render();

	@Override
	public native void cleanup();

	@Override
	public native void onResize(int width, int height, float density, int orientation);	
	
	
	
	/**
	 * 关于OAuth 发送的消息编号的说明
	* PAY_TO_PLATFORM / PAY_RESULT_FROM_PLATFORM 支付请求发送给平台 / 支付结果从平台中返回
	* SINA_WEIBO_OAUTH_TO_PLATFORM / SINA_WEIBO_OAUTH_FROM_PLATFORM 新浪微博OAuth发送给平台 /  新浪微博OAuth通过平台返回
	* QQ_WEIBO_OAUTH_TO_PLATFORM / QQ_WEIBO_OAUTH_FROM_PLATFORM QQ微博OAuth发送给平台 /  QQ微博OAuth通过平台返回
	* WEIXIN_TEXT_TO_PLATFORM / WEIXIN_TEXT_FROM_PLATFORM 文本信息发送给微信平台 /  文本信息通过微信平台返回
	* WEIXIN_IMAGE_TO_PLATFORM / WEIXIN_IMAGE_FROM_PLATFORM 图像信息发送给微信平台 /  图像信息通过微信平台返回
	 * @param nMessageType
	 * @param strMessageContent
	 */
	public void ReceiveSpecialMessageFromGameApp(int nMessageType , String strMessageContent )
	{
		System.out.println("nMessageType:"+nMessageType+"\n"+"strMessageContent:"+strMessageContent );
		switch( nMessageType )
		{
			// Type 4 content describes a product; subject, body and price are cut out between
			// fixed markers. Example: ProductInfo={subject=Coins&body=100 coins&total_fee=6.00}
			// gives subject Coins, body 100 coins and price 6.0. A missing marker makes indexOf
			// return -1 and substring throw, and a non-numeric price makes Float.valueOf throw
			// NumberFormatException.
			case PAY_RESULT_FROM_PLATFORM:
				{
					/*
					 * 格式：ProductInfo={subject=...&body=...&total_fee=...}
					 */
					String strMarker="ProductInfo={subject=";
					int nBeginOfValue = strMessageContent.indexOf(strMarker);
					nBeginOfValue += strMarker.length();
					int nEndOfValue = strMessageContent.indexOf( "&body=" );
					String strSubject = strMessageContent.substring( nBeginOfValue , nEndOfValue );	
					
					strMarker="&body=";
					nBeginOfValue = strMessageContent.indexOf(strMarker);
					nBeginOfValue += strMarker.length();
					nEndOfValue = strMessageContent.indexOf( "&total_fee=" );
					String strBody = strMessageContent.substring( nBeginOfValue , nEndOfValue );	
					
					strMarker="&total_fee=";
					nBeginOfValue = strMessageContent.indexOf(strMarker);
					nBeginOfValue += strMarker.length();
					// The price runs up to the first '}' anywhere in the content, so subject and
					// body must not contain '}'.
					nEndOfValue = strMessageContent.indexOf( "}" );
					String strPrice = strMessageContent.substring( nBeginOfValue , nEndOfValue );	
					
					Products product = new Products();
		
					product.subject = strSubject;
					product.body = strBody;
					product.price = Float.valueOf( strPrice );
					
					AlixPay alipay = new AlixPay(this);
			        alipay.callAlipay( product );	
			}
			break;
			// Types 0 and 1 carry an authorization URL, which is opened in a WeiboDialog.
			case SINA_WEIBO_OAUTH_FROM_PLATFORM:
			{
				ShowSinaWeiboAuthorizeView( strMessageContent );
			}
			break;
			case QQ_WEIBO_OAUTH_FROM_PLATFORM:
			{
				ShowQQWeiboAuthorizeView( strMessageContent );
			}
			break;
			// Types 2 and 3 are accepted and ignored, so they do not reach the default log line.
			case WEIXIN_TEXT_FROM_PLATFORM:
			{
				
			}
			break;
			case WEIXIN_IMAGE_FROM_PLATFORM:
			{
				
			}
			break;
			default:
				System.out.println( "接收到错误的消息类型" );
				break;
		}	
	}
	
	
	public void ShowSinaWeiboAuthorizeView( String szUrl )
	{

		// When the dialog reports a result, text containing error_code is only logged. Otherwise
		// everything after the first code= is sent back under type 0. Example: a result ending
		// ?code=abc123 sends abc123. An empty code is not sent.
		new WeiboDialog( this , szUrl , new WeiboAuthListener() {

			public void onComplete(String values) {
				if( -1 != values.indexOf( "error_code" ) )
				{
					Log.e( "error:" , values );	
				}
				else
				{
					int nPos = values.indexOf( "code=" );
					String strCode = values.substring( nPos + 5 );
					if( strCode.length() > 0 )
					{
						System.out.println( "发送新浪微博消息到GameApp" );
						SendSpecialMessageToGameApp( SINA_WEIBO_OAUTH_TO_PLATFORM , strCode );
					}
				}
			}
		}).show();
	}
	
	
	public void ShowQQWeiboAuthorizeView( String szUrl )
	{
		// Same flow as ShowSinaWeiboAuthorizeView, but the code goes back under type 1.
		new WeiboDialog( this , szUrl , new WeiboAuthListener() {

			public void onComplete(String values) {
				if( -1 != values.indexOf( "error_code" ) )
				{
					Log.e( "error:" , values );	
				}
				else
				{
					int nPos = values.indexOf( "code=" );
					String strCode = values.substring( nPos + 5 );	
					if( strCode.length() > 0 )
					{
						SendSpecialMessageToGameApp( QQ_WEIBO_OAUTH_TO_PLATFORM , strCode );
					}
					
				}
			}
		}).show();	
	}
	/**
	 * Two presses within two seconds exit. The first press creates tExit and schedules a task that
	 * clears it. The second pauses and stops the activity, then kills the process.
	 */
	@Override
	public void onBackPressed()
	{

    	if( tExit == null )
    	{
    	    tExit = new Timer();
    	    Toast.makeText( this , "再按一次，退出程序" , 2000).show();
    	    tExit.schedule( new TimerTask()
    	    				{
									
									@Override
									public void run() {
										// Runs on the Timer's own thread after 2000 ms and closes
										// the double-press window.
										tExit = null;
									}
		    			} , 2000 );
    	}
    	else
    	{
    		// onPause and onStop are called directly so the Umeng pause hook runs; onDestroy does
    		// not run, because killProcess ends the process.
    		onPause();
    		onStop();
    		int nPid = android.os.Process.myPid();	
    		android.os.Process.killProcess(nPid);	
	    }		
	}
	
	/*
	 * 返回键、方向键和确认键交给游戏处理，其余按键走默认处理
	 */
	@Override
	public boolean dispatchKeyEvent( KeyEvent event )
	{
		boolean bReturn = false;
		switch ( event.getKeyCode() ) 
		{
	        case KeyEvent.KEYCODE_BACK:
	        case KeyEvent.KEYCODE_ENTER: 
	        case KeyEvent.KEYCODE_DPAD_UP: 
	        case KeyEvent.KEYCODE_DPAD_DOWN: 
	        case KeyEvent.KEYCODE_DPAD_LEFT: 
	        case KeyEvent.KEYCODE_DPAD_RIGHT: 
	        {
	            // These keys are consumed and passed to native keyEvent together with their
	            // action, so the game sees both press and release and the framework never handles
	            // them.
	            bReturn = true;
	            keyEvent( event.getAction() , event.getKeyCode() , event );
	        }
	        break;
	        case KeyEvent.KEYCODE_VOLUME_UP:
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        {
		        // Volume keys get default handling, so the system volume keeps working.
		        bReturn = super.dispatchKeyEvent(event);
	        }
	        break;
	        default:
	        {
	        	bReturn = super.dispatchKeyEvent(event);
	        }
	        break;
		}
		return bReturn;
	}
	
	public KGEditText getKGEditText() {
		return mKGEditText;
	}
	
	/**
	 * open soft keyboard
	 */
	public void openIMEKeyboard() {
		/*
		 * set the EditText's value
		 */
	    mKGEditText.removeTextChangedListener(mKGTextInputWraper);
	    // The listener is removed before the box is cleared and refilled with the native text, so
	    // the refill does not reach the wrapper as typing. It is re-added only after setOriginText
	    // has given the wrapper that starting text.
	    mKGEditText.setText("");
	    String content = getEditString();
	    mKGEditText.append(content);
	    mKGTextInputWraper.setOriginText(content);
		mKGEditText.addTextChangedListener(mKGTextInputWraper);
	    
	    /*
	     * show the keyboard
	     */
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra options. The edit text is already in the view
        // tree because onCreate added it.
        imm.showSoftInput(mKGEditText, 0);
        Log.d("GLSurfaceView", "showSoftInput");
	}
	
	/**
	 * HIDE soft keyboard
	 */
	public void closeIMEKeyboard() {
	    // Detaching the listener first stops edits made while the keyboard closes from being
	    // forwarded. Focus then returns to the inherited view instead of the edit text.
	    mKGEditText.removeTextChangedListener(mKGTextInputWraper);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mKGEditText.getWindowToken(), 0);
        
        /*
         * 让游戏视图重新获得焦点
         */
        view.requestFocus();
	}
	
	/**
	 * UMeng Event
	 * @param sEvent
	 */
	public void UmengEvent1(String sEvent)
	{
		/*
		 * 动作事件 统计点
		 */
		MobclickAgent.onEvent(this, sEvent);
		System.out.println("UmengEvent1"+sEvent);
	}
	
	/**
	 * UMeng Event
	 * @param sEvent
	 * @param sLabel
	 */
	public void UmengEvent2(String sEvent, String sLabel)
	{
		/*
		 * 动作事件 统计点
		 */
		MobclickAgent.onEvent(this, sEvent, sLabel);
	}
	
	public void UmengSocial(String szContent, String szImagePath)
	{
	}
	
	/**
	 * UMeng OnlineConfig
	 */
	public String GetAppSinaWeiboContent()
	{
		/*
		 * 通过友盟的在线参数，配置一些游戏的参数值
		 */
		String szKey = "SinaWeiboContent", strReturnResult = MobclickAgent.getConfigParams(this, szKey);
		
		return strReturnResult;
	}
	
	/**
	 * UMeng OnlineConfig
	 */
	public boolean GetIsOpenTest()
	{
		/*
		 * 通过友盟的在线参数，配置一些游戏的参数值
		 */
		String szKey = "IsOpenTest", strReturnResult = MobclickAgent.getConfigParams(this, szKey);
		// True only when the online parameter is exactly YES. A null value gives false, because
		// equals is called on the constant.
		String strYES = "YES";
		if ( strYES.equals(strReturnResult) )
		{
			return true;
		}
		return false;
	}
	
	public boolean GetIsOpenAd_IOS_APP()
	{
		/*
		 * 通过友盟的在线参数，配置一些游戏的参数值
		 */
		String szKey = "IsOpenAD", strReturnResult = MobclickAgent.getConfigParams(this, szKey);
		// Same test as GetIsOpenTest, applied to the IsOpenAD key.
		String strYES = "YES";
		if ( strYES.equals(strReturnResult) )
		{
			return true;
		}
		return false;
		
	}
	
	public String GetUmengStrContent(String szContentName)
	{
		/*
		 * 通过友盟的在线参数，配置一些游戏的参数值
		 */
		String strReturnResult = MobclickAgent.getConfigParams(this, szContentName);
		
		// Logs the key and the raw value, which may be null, before returning the value unchanged.
		System.out.println( szContentName+"^^^^^"+strReturnResult );
		
		return strReturnResult;
	}
	
	
	
}
