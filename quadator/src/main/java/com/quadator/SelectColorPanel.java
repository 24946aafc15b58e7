/*
 * Shows one stone as a colour button. It draws the left half of the shared stone bitmap when its
 * colour is white and the right half for any other colour, scaled to fill the view. It measures
 * itself at 60 pixels unless the layout sets or caps the size.
 */
package com.quadator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;

public class SelectColorPanel extends View {
	private ShapeDrawable daire;
	private int color;
	public void setColor(int color){
		this.color=color;
	}
	public SelectColorPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
            
	}
	public SelectColorPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
           }

	public SelectColorPanel(Context context) {
		super(context);
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        
		// Cell.playerbitmap must already be loaded; ConnectFour loads it in onCreate.
		if(this.color==Color.WHITE){
			canvas.drawBitmap(Cell.playerbitmap,new Rect(0, 0, Cell.playerbitmap.getWidth()/2, Cell.playerbitmap.getHeight()), new RectF(0, 0, getWidth(), getHeight()), null);
		}
		else
			canvas.drawBitmap(Cell.playerbitmap,new Rect(Cell.playerbitmap.getWidth()/2, 0, Cell.playerbitmap.getWidth(), Cell.playerbitmap.getHeight()), new RectF(0, 0, getWidth(), getHeight()), null);
	}
	
	private int measureDim(int measureSpec) {
	       // An exact size is taken as given; AT_MOST caps 60 at the limit, so a limit of 40 gives
	       // 40 and 100 gives 60; an unspecified size gives 60.
	       int result = 60;
	       int specMode = MeasureSpec.getMode(measureSpec);
	       int specSize = MeasureSpec.getSize(measureSpec);
	       if (specMode == MeasureSpec.EXACTLY) {
	           result = specSize;
	       } else if (specMode == MeasureSpec.AT_MOST) {
	           result = Math.min(60, specSize);
	       }
	       return result;
	   }
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		   int w = measureDim(widthMeasureSpec);
	       int h = measureDim(heightMeasureSpec);
	       setMeasuredDimension(w, h);
	}
	
}
