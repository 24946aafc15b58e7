/*
 * Runs the game screen: it loads an ad, prepares a sound pool, publishes volume, sound ids and
 * itself through static Engine fields, and turns taps on the board view into grid moves. A tap
 * inside the board margins is mapped to a row and column and checked with the current engine. A
 * valid move is played on a new worker thread while the engine's enter flag blocks further taps.
 */
package com.quadator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GameActivity extends Activity {
	MyPanel gamearea;
	int row,col;
	AdView adView;
	TextView userscore,computerscore;
	static ConnectFour dialog;
	/**
	 * Set by ConnectFour before this activity starts and copied into Engine.soundactive in
	 * onCreate.
	 */
	static boolean soundactive=false;
	SoundPool pool;
	AudioManager audioManager;
	float actVolume,maxVolume,Volume;
	boolean loaded=false,plays=false;
   @Override
protected void onResume() {
	    //  Resume your AdView.
	    super.onResume();
	    if(this.adView!=null){
	    this.adView.resume();
	    }
}
   @Override
protected void onPause() {
	    //  Pause your AdView.
	   if(this.adView!=null){
	    this.adView.pause();
	   }
	    super.onPause();

}
   @Override
protected void onDestroy() {
    //  Dispose of any internal resources of your AdView.
	   if(this.adView!=null){
    adView.destroy();
	   }
    // Releases the pool that Engine.soundPool also points to.
    pool.release();
    super.onDestroy();
}
   /**
    * Strict bounds: the point must lie more than margin1 from the left and right edges and more
    * than margin2 from the top and bottom of the board view.
    */
   private boolean validcoord(int x,int y, int margin1,int margin2){
  		
  		if(x>margin1&&y>margin2&&x<gamearea.getWidth()-margin1&&y<gamearea.getHeight()-margin2)
  		{ return true; }
  		else{ return false;	}
}

@Override
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_game);
		try{
			this.adView = this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();			
		    adView.loadAd(adRequest);
		}catch(IllegalStateException e){System.err.println(e.getMessage());}
		catch(Exception exc){System.err.println(exc.getMessage());}
	    MyPanel.context=getApplicationContext();
	    audioManager =(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		actVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The music stream's current level as a fraction of its maximum, e.g. 5 of 15 gives about
		// 0.33.
		Volume=  actVolume/maxVolume;
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.pool= new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			
				// Set as soon as any one sample finishes loading, not necessarily both.
				loaded=true;
				
			}
		});
		// Sound ids are stored statically so engines can play them through Engine.soundPool.
		Engine.sky=pool.load(this, R.raw.sky, 1);
		Engine.hit=pool.load(this, R.raw.hit, 1);
		Engine.Volume=this.Volume;
		Engine.soundPool=this.pool;
		Engine.soundactive=this.soundactive;
		gamearea=this.findViewById(R.id.gamearea);
		userscore=this.findViewById(R.id.userscore);
		computerscore=this.findViewById(R.id.computersscore);
		computerscore.setBackgroundColor(Color.BLACK);
		userscore.setBackgroundColor(Color.RED);
		Engine.gameactivity=this;
		
		// In two-player mode the labels show the names held by the engine that ConnectFour put in
		// MyPanel.game, so that must be set before this activity starts.
		if(Engine.selectuser==Engine.userselect.useruser){
			computerscore.setText(MyPanel.game.user2);
			userscore.setText(MyPanel.game.user1);
		}
		gamearea.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				
				// Only finger-up events count, and only while the engine's enter flag allows
				// input.
				if(event.getAction()==MotionEvent.ACTION_UP){
				if(gamearea.getGame().enter){
				float x=event.getX();
				float y=event.getY();
				if(validcoord((int)x, (int)y, Cell.gamearealeft, Cell.gameareatop)){
					// Pixel to cell: subtract the board margin and divide by the cell size, e.g. x
					// 144 with left margin 19 and scalex 50 gives column 2.
					col=(int) ((x-Cell.gamearealeft)/Cell.scalex);
					row=(int) ((y-Cell.gameareatop)/Cell.scaley);
					  
					Cell cell=gamearea.getGame().get_GridCell(row, col);
					// Cell.user is passed as the player, with the cell's own y and x as row and
					// column.
					if(cell!=null &&gamearea.getGame().isPosibleMove(Cell.user,cell.get_y(),cell.get_x())){
						// enter is cleared before the thread starts so further taps are ignored;
						// this handler never sets it back.
						gamearea.getGame().enter=false;
						(new MyThread()).start();
					}
				}
				}
				}
				return true;
			}
		});
	}
	 /**
	  * Plays the move off the UI thread using the row and col fields last written by the touch
	  * handler.
	  */
	 class MyThread extends Thread{

		@Override
		public void run() {
			super.run();
			gamearea.getGame().game(row,col);
		}
		 
	 }
}
