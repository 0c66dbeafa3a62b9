/*
 * Full-screen activity showing a web page under a title bar with a close button, inside a
 * nine-patch frame. showBulletin puts url and title into intent extras and starts the activity,
 * onCreate reads them back, and showBulletinScreen builds the view tree. Sizes come from the pixel
 * sizes of the decoded images multiplied by densityDpi / 240. The WebView keeps every link inside
 * itself, and onKeyDown uses its history for the back key.
 */
package com.obvadex.bulletin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import org.cocos2dx.thesign.uc.R;
import org.cocos2dx.thesign.uc.TheSignCpp;

public class Bulletin extends Activity 
{
    /**
     * Set in showBulletinScreen and read by onKeyDown for back navigation.
     */
    WebView webView;
    /**
     * Holds this activity so the close button's listener can finish it.
     */
    Bulletin bulletin;
    LinearLayout bulletin_layout;
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        bulletin = this;
        // Window features must be requested before setContentView, which showBulletinScreen calls
        // at its end.
        requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");       
        showBulletinScreen(url,title);
    }
    
    public static void showBulletin(String url,String title)
    {   	
    	System.out.println("=============================================-----------------------"+url+","+title);
    	// Uses TheSignCpp.instance as the launching context, so it must be set before this is
    	// called.
    	Intent it = new Intent(TheSignCpp.instance,Bulletin.class);
    	it.putExtra("url", url);
    	it.putExtra("title",title);
    	TheSignCpp.instance.startActivity(it);
    }
    
    public void showBulletinScreen(String url,String title)
    { 
	       DisplayMetrics metrics = getResources().getDisplayMetrics();
	       int densityDPI = metrics.densityDpi;
	       System.out.println(")))))))))))))))))))))))))))))))))))))))))))))))))))"+densityDPI);
	       
	       Bitmap bmpBack = null;
	       Bitmap bmpClose = null;
	       Bitmap bmpTitleBack = null;
	       Bitmap bmpBar1 = null;
	       try
    	   { 
	    		// These options apply only to the three resource decodes; with scaling off, they
	    		// keep their stored pixel size, and the code scales them itself below.
	    		BitmapFactory.Options op=new BitmapFactory.Options();
	    		op.inDensity= 1;
	    		op.inScaled= false;
	    		op.inScreenDensity= 1;
	    		// The close button comes from assets and is decoded with default options.
	    		InputStream closeStream = getResources().getAssets().open("button_close.png");
	    		bmpClose = BitmapFactory.decodeStream(closeStream);
	    		closeStream.close();
	    		bmpTitleBack = BitmapFactory.decodeResource(this.getResources(),R.drawable.ui_title, op);
	    		bmpBack = BitmapFactory.decodeResource(this.getResources(), R.drawable.ui_frame_building, op);
	    		bmpBar1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ui_background_title_building_2, op);
    	   }
	       catch(Exception e)
	       {
	    	   e.printStackTrace();
	       }
	       final NinePatchDrawable nine_bar = new NinePatchDrawable(new NinePatch(bmpBar1,bmpBar1.getNinePatchChunk(),null));
	       final NinePatchDrawable nine_title_back = new NinePatchDrawable(new NinePatch(bmpTitleBack,bmpTitleBack.getNinePatchChunk(),null));
	       final BitmapDrawable bg_close = new BitmapDrawable(bmpClose);
	      
	       // Both values are only printed below and play no part in the layout.
	       float height = getWindowManager().getDefaultDisplay().getHeight();
	       float width = getWindowManager().getDefaultDisplay().getWidth();
	       // The factor is relative to 240 dpi. For example, 160 dpi gives 0.67 and 480 dpi gives 2.
	       float scale_nine_height = densityDPI / 240f;
	       float scale_height = scale_nine_height;
	       System.out.println(width+"+++++++++++++++++++++++"+height);
	       
	       // At 480 dpi (scale 2) these give 22, 68 and 154 px; at 160 dpi (scale about 0.667)
	       // they give 7, 22 and 51 after truncation.
	       int offset_width = (int) (11.0f * scale_height);
	       int offset_height = (int) (34.0f * scale_height);
	       int title_text_offset = (int) (77.0f * scale_height);
	       
	       // For example, a 60 px bar image at 480 dpi gives a 120 px bar, which fixes the height
	       // of the whole title row.
	       float bar_height = scale_nine_height * bmpBar1.getHeight();
	       float close_height = scale_height * bmpClose.getHeight(); 
	       float close_width = scale_height * bmpClose.getWidth(); 
	       System.out.println("===========+++++++++++++++++++++++"+bmpBar1.getHeight());
	       
           bulletin_layout = new LinearLayout(this);          
           bulletin_layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                               
           LinearLayout display_web = new LinearLayout(this);
           display_web.setGravity(Gravity.CENTER_HORIZONTAL);
           display_web.setOrientation(LinearLayout.VERTICAL);
        
	       // The title row: a stretched nine-patch strip as background, the centered title, and
	       // the close button at the right.
	       RelativeLayout layout_bar = new RelativeLayout(this);
	       layout_bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)bar_height));
	
	       RelativeLayout layout_bar_center = new RelativeLayout(this);
	       RelativeLayout.LayoutParams params_bar_center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bar_height);
	       params_bar_center.addRule(RelativeLayout.CENTER_IN_PARENT);
	       layout_bar_center.setLayoutParams(params_bar_center);
	       layout_bar_center.setBackgroundDrawable(nine_bar);
	       layout_bar.addView(layout_bar_center);
       
	       TextView layout_title_back = new TextView(this);
	       layout_title_back.setBackgroundDrawable(nine_title_back);
	       layout_title_back.setGravity(Gravity.CENTER);
	       layout_title_back.setTextColor(Color.WHITE);
	       // Sets size in sp from 30 px via px2dip: at density 3.0 this is 10 sp, at density 1.0
	       // it is 30 sp.
	       layout_title_back.setTextSize(px2dip(Bulletin.this, 30.0f));   
	       layout_bar.addView(layout_title_back);       
	       // Measured after setTextSize so the paint uses the final size; the title background is
	       // then text width plus title_text_offset on each side, e.g. 200 + 2 × 154 = 508 px at
	       // 480 dpi.
	       int textWidth = (int) layout_title_back.getPaint().measureText(title);
           layout_title_back.setText(title);
           int title_width = textWidth + title_text_offset * 2;
           RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(title_width, ViewGroup.LayoutParams.MATCH_PARENT);
           params.addRule(RelativeLayout.CENTER_IN_PARENT);
           layout_title_back.setLayoutParams(params);
     
	       RelativeLayout layout_close = new RelativeLayout(this);
	       RelativeLayout.LayoutParams close_params = new RelativeLayout.LayoutParams((int)close_width, (int)close_height);
	       close_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		   close_params.addRule(RelativeLayout.CENTER_VERTICAL);
		   // Right margin of 22 px scaled by the density factor, so the button sits inside the
		   // bar's edge.
		   close_params.setMargins(0, 0, (int)(22.0f * scale_height), 0);
	       layout_close.setLayoutParams(close_params);
	       layout_close.setBackgroundDrawable(bg_close);
	       layout_close.setVerticalGravity(Gravity.CENTER_HORIZONTAL);
	       layout_close.setOnClickListener(new View.OnClickListener() {					
				public void onClick(View v) {
					if(bulletin!=null)
					{
						bulletin.finish();
					}
				}
			});
	       layout_bar.addView(layout_close);
	        
           // The frame nine-patch stretches over the whole content area; the padding set just
           // after keeps the bar and page inside its border.
           NinePatch np = new NinePatch(bmpBack, bmpBack.getNinePatchChunk(), null);
           NinePatchDrawable npd = new NinePatchDrawable(np);
           display_web.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
           display_web.setBackgroundDrawable(npd);
	       display_web.setPadding(offset_width, offset_height, offset_width, offset_height);
           
           webView = new WebView(this);
           webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		   webView.getSettings().setJavaScriptEnabled(true);
		   webView.requestFocus();
		   webView.loadUrl(url);
		   webView.setWebViewClient(new WebViewClient()
           {
           	       // Every link loads in this same WebView rather than being passed to another
           	       // app, which also builds the history that onKeyDown walks back through.
           	       public boolean shouldOverrideUrlLoading(WebView view, String url)
           	       {
           	    	   view.loadUrl(url);
           	    	   return true;
           	       }
           	  
				// On any certificate error the load is cancelled, so the page stays blank.
				public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {					
					handler.cancel();
				}

				// Load failures show only a short toast with the WebView's error description; the
				// activity stays open.
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					Toast.makeText(Bulletin.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
				}

										       
         });
         // Order matters in this vertical layout: the title bar is added first so it sits above
         // the web page.
         display_web.addView(layout_bar);
         display_web.addView(webView);
         bulletin_layout.addView(display_web);
         setContentView(bulletin_layout);
     }
    /**
     * Divides by the display density and rounds half up, e.g. 30 px at density 1.5 gives 20.5,
     * which becomes 20.
     */
    public static int px2dip(Context context, float pxValue) {  
          final float scale = context.getResources().getDisplayMetrics().density;  
          return (int) (pxValue / scale + 0.5f);  
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{	   
	    // Back steps through the page history while there is any. Otherwise the activity handles
	    // the key and closes.
	    if (webView!=null && webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) 
		{
	    	webView.goBack();
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	 }
 }
