/*
 * Draws one half of the shared Cell.playerbitmap stretched over the whole view: the left half when
 * color is -1 and the right half for any other value. setColor only stores the value, which shows
 * on the next onDraw. When measured, each dimension takes the exact size the parent fixes, and is
 * otherwise capped at 60.
 */
package com.galvivio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;

public class SelectColorPanel extends View
{
	private ShapeDrawable daire;
	/**
	 * Defaults to 0, so the right half shows until setColor(-1) is called.
	 */
	private int color;
	public SelectColorPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	  
	}
	public SelectColorPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SelectColorPanel(Context context) {
		super(context);
	}
	public void setColor(int color)
	{
		this.color=color;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(color==-1)
		{
		canvas.drawBitmap(Cell.playerbitmap, new Rect(0,0,Cell.playerbitmap.getWidth()/2,Cell.playerbitmap.getHeight()),new RectF(0,0,getWidth(),getHeight()), null);
		}
		else
		{
		canvas.drawBitmap(Cell.playerbitmap, new Rect(Cell.playerbitmap.getWidth()/2,0,Cell.playerbitmap.getWidth(),Cell.playerbitmap.getHeight()),new RectF(0,0,getWidth(),getHeight()), null);	
		}
	}
	  private int measureDim(int measureSpec) {
		  int result = 0;
          int specMode = MeasureSpec.getMode(measureSpec);
          int specSize = MeasureSpec.getSize(measureSpec);
          if (specMode == MeasureSpec.EXACTLY) {
                  result = specSize;
 
          } else if (specMode == MeasureSpec.AT_MOST) {
                  // Example: AT_MOST 100 gives 60 and AT_MOST 40 gives 40, while UNSPECIFIED falls
                  // through to 60.
                  result =  Math.min(60,  specSize);
          } else {
                  result =  60;
          }
          return result;
	    }
	  @Override
	  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        int width = measureDim(widthMeasureSpec);
	        int height = measureDim(heightMeasureSpec);
	        setMeasuredDimension(width, height);
	    }
}
