/*
 * Draws the game on a SurfaceView: a background thread repeatedly locks the surface canvas,
 * stretches the board bitmap over it and lets the shared static engine draw its back and front
 * layers. surfaceCreated starts or resumes that thread. surfaceChanged derives the board margins
 * and cell size from the surface size and calls the engine's set, and surfaceDestroyed stops the
 * thread and waits for it to end.
 */
package com.quadator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MyPanel extends SurfaceView implements SurfaceHolder.Callback{
    public AnimThread animThread; 
    private Paint paint = new Paint();  
    private SurfaceHolder holder;  
    public int pWidth;  
    public int pHeight; 
    /**
     * Shared by all panels; it must be set before the surface appears, since surfaceChanged and
     * the draw loop call it.
     */
    static public Engine game;
    public static Context context; 
    public Bitmap board; 
    public class AnimThread extends Thread {    
    	/**
    	 * volatile so the stop request from the UI thread is seen by the loop.
    	 */
    	private volatile boolean running = true;  
    	
    	private SurfaceHolder holder;  
    	public void setRunning(boolean run) {    
    		running = run;  }  
    	public AnimThread(SurfaceHolder holder) {    
    		this.holder = holder;  }  
    
    	@Override  
    	public void run() {
    		while(running) {
    			Canvas canvas = null;
    			try{
    				canvas = holder.lockCanvas();
    				synchronized (holder) {
    					// Back layer is drawn before the front layer, both over the stretched
    					// board.
    					canvas.drawBitmap(board, new Rect(0,0,board.getWidth(),board.getHeight()), new RectF(0,0,getWidth(),getHeight()), null);
    				game.draw(canvas);
    				game.frontdraw(canvas);
    				}
    			}catch(NullPointerException npe){npe.getMessage();}
    			catch(Exception exc){
    				exc.getMessage();
    			}
    			finally{  
    				// The canvas is posted only if it was locked.
    				if(canvas != null) {  
    					holder.unlockCanvasAndPost(canvas);  
    				}  
    			}  
    		}  
    		
    	}
    	
    }
    
    public MyPanel(Context context) {
		super(context);
		holder = getHolder(); 
		holder.addCallback(this);
        	paint.setColor(Color.BLACK);
        	paint.setTextSize(30f);
        	paint.setStyle(Paint.Style.FILL);
        	paint.setStrokeWidth(2); 
        	board=BitmapFactory.decodeResource(getResources(), R.drawable.background);
	}
	public MyPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		holder = getHolder(); 
		holder.addCallback(this);
        	paint.setColor(Color.BLACK);
        	paint.setTextSize(30f);
        	paint.setStyle(Paint.Style.FILL);
        	paint.setStrokeWidth(2); 
        	board=BitmapFactory.decodeResource(getResources(), R.drawable.background);
	}
	public MyPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder(); 
		holder.addCallback(this);
        	paint.setColor(Color.BLACK);
        	paint.setTextSize(30f);
        	paint.setStyle(Paint.Style.FILL);
        	paint.setStrokeWidth(2); 
        	board=BitmapFactory.decodeResource(getResources(), R.drawable.background);
	}
	void setGame(Engine _game){
		game=_game;
	}
	Engine getGame(){
		return game;		
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		   // Margins scale with the surface: 19 of every 388 pixels across and 20 of every 391
		   // down, so a 776-pixel width gives a left margin of 38.
		   Cell.gamearealeft=(int) (width/388.0f*19.0f);  
		   Cell.gameareatop=(int) (height/391.f*20.0f);
		   // Cell size is the width between margins divided by the column count, e.g. (776-76)/7 =
		   // 100; Cell.col and Cell.row must already be set by ConnectFour.
		   Cell.scalex=(float)(width-(Cell.gamearealeft*2))/Cell.col;
		   Cell.scaley=(float)(height-(Cell.gameareatop*2))/Cell.row;
		   Cell.gameareaheight=height-Cell.gameareatop;
		   Cell.gameareawidth=width-Cell.gamearealeft;
		   game.set();
		   this.holder = holder;
		   this.holder.addCallback(this);
		   // Relies on surfaceCreated having created animThread, which Android calls before
		   // surfaceChanged.
		   this.animThread.holder=holder;
		
	}

	public void surfaceCreated(SurfaceHolder holder) { 
		// A new thread is made only when none exists or the last one has ended; a live thread is
		// reused.
		if(animThread==null||animThread.getState()==Thread.State.TERMINATED){
		 this.animThread = new AnimThread(holder); 
		 animThread.start(); 
		}
		animThread.setRunning(true); 
	}

	public void surfaceDestroyed(SurfaceHolder holder) { 
		boolean retry = true; 
		animThread.setRunning(false); 
		// join is retried after interrupts, so this returns only once the draw loop has ended.
		while(retry) { 
			try 
			{ 
				animThread.join(); 
				retry = false; 
			} 
			catch (InterruptedException e) {} 
		}
	}

}
