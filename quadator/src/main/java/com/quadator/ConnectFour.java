/*
 * Sets up the start screen for a Connect Four game. It loads the stone and cell bitmaps into
 * static fields of Cell, and it swaps between the two-player name fields and the computer-level
 * controls as the mode spinner changes. Tapping a stone colour starts GameActivity, after board
 * size, colours, mode, engine, level and sound flag have been written into static fields that the
 * game screen reads.
 */
package com.quadator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

public class ConnectFour extends Activity {
	Spinner userselect,rownumber,colnumber;
	EditText user1,user2;
	LinearLayout userlinearlayout;
	CheckBox sound;
	SeekBar seviye;
	SelectColorPanel white,black;
	RelativeLayout relativeLayout;
   @Override
public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Cell.playerbitmap holds both stones side by side, and the colour handlers and
		// SelectColorPanel pick a half by x offset, so it must be loaded before either panel draws
		// or is tapped.
		Cell.playerbitmap=BitmapFactory.decodeResource(getResources(), R.drawable.connectstone);
		Cell.cellfront=BitmapFactory.decodeResource(getResources(), R.drawable.cellfront);
		userselect=this.findViewById(R.id.userselect);
		rownumber=this.findViewById(R.id.rownumber);
		colnumber=this.findViewById(R.id.colnumber);
		user1=this.findViewById(R.id.user1);
		user2=this.findViewById(R.id.user2);
		userlinearlayout=this.findViewById(R.id.userlinearlayout);
		sound=this.findViewById(R.id.sound);
		seviye=this.findViewById(R.id.seekBar);
		white=this.findViewById(R.id.selectcolorpanel1);
		// The colour given here decides which half of the stone bitmap the panel draws.
		white.setColor(Color.WHITE);
		black=this.findViewById(R.id.selectcolorpanel2);
		black.setColor(Color.BLACK);
		relativeLayout=this.findViewById(R.id.relative);
		userselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Only these two exact strings are handled; any other entry leaves both layouts as
				// they were.
				String s=userselect.getSelectedItem().toString().trim();
				if(s.equals("User-User")){
					relativeLayout.setVisibility(View.GONE);
					userlinearlayout.setVisibility(View.VISIBLE);
				}else if(s.equals("User-Computer")){
					relativeLayout.setVisibility(View.VISIBLE);
					userlinearlayout.setVisibility(View.GONE);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		
		white.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// usercolor and computercolor are x offsets into the stone bitmap: white takes the
				// left half at 0 and the computer the right half, so a 200-pixel-wide bitmap gives
				// computercolor 100.
				Cell.usercolor=0;
				Cell.computercolor=Cell.playerbitmap.getWidth()/2;
				int row=Integer.valueOf(rownumber.getSelectedItem().toString().trim());
				int col=Integer.valueOf(colnumber.getSelectedItem().toString().trim());
					// Both sizes must lie in 5 to 12 inclusive; otherwise nothing is launched and
					// a long toast is shown instead.
					if(col>=5&&col<=12&&row>=5&&row<=12){
					Cell.row=row;
					Cell.col=col;
					String s=userselect.getSelectedItem().toString().trim();
					if(s.equals("User-User")){
						Engine.selectuser=Engine.userselect.useruser;
						// The engine is stored in the static MyPanel.game before the activity
						// starts, because GameActivity and MyPanel read it from there.
						MyPanel.game=new UserUserEngineConnectFour(user1.getText().toString(),user2.getText().toString());
					}
					else if(s.equals("User-Computer")){
						Engine.selectuser=Engine.userselect.usercomputer;
						MyPanel.game=new ComputerUserEngineConnectFour();
						// Level is the seek bar progress plus 2, so progress 0 gives 2 and
						// progress 3 gives 5.
						ComputerUserEngineConnectFour.seviye=seviye.getProgress()+2;
					}
					// Copied to a static field, since GameActivity hands it on to Engine in its
					// own onCreate.
					GameActivity.soundactive=sound.isChecked();
					Intent intent=new Intent(getApplicationContext(),GameActivity.class);
					startActivity(intent);
				}
				else{
					Toast.makeText(ConnectFour.this, "5 ile 40 aras\u0131 bir de\u011fer girebilirsiniz !", Toast.LENGTH_LONG).show();
				}
			}
		});
		black.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same steps as the white handler with the halves swapped: the user takes the
				// right half of the stone bitmap and the computer the left.
				Cell.usercolor=Cell.playerbitmap.getWidth()/2;
				Cell.computercolor=0;
				int row=Integer.valueOf(rownumber.getSelectedItem().toString().trim());
				int col=Integer.valueOf(colnumber.getSelectedItem().toString().trim());
					if(col>=5&&col<=12&&row>=5&&row<=12){
					Cell.row=row;
					Cell.col=col;
					String s=userselect.getSelectedItem().toString().trim();
					if(s.equals("User-User")){
						Engine.selectuser=Engine.userselect.useruser;
						MyPanel.game=new UserUserEngineConnectFour(user1.getText().toString(),user2.getText().toString());
					}
					else if(s.equals("User-Computer")){
						Engine.selectuser=Engine.userselect.usercomputer;
						MyPanel.game=new ComputerUserEngineConnectFour();
						ComputerUserEngineConnectFour.seviye=seviye.getProgress()+2;
					}
					GameActivity.soundactive=sound.isChecked();
					Intent intent=new Intent(getApplicationContext(),GameActivity.class);
					startActivity(intent);
				}
				else{
					Toast.makeText(ConnectFour.this, "5 ile 40 aras\u0131 bir de\u011fer girebilirsiniz !", Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}
   
	
}
