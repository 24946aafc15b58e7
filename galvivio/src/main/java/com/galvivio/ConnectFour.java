/*
 * Sets up the Connect Four start screen. It loads the stone and cell-front bitmaps into Cell's
 * static fields and wires the mode spinner and the two colour panels. Choosing a mode switches
 * between the relative layout and the name fields. Tapping a colour panel assigns the stone
 * colours, checks the board size and stores it in Cell, and builds the matching engine into
 * MyPanel.game. It then opens GameActivity, which relies on those static settings.
 */
package com.galvivio;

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
    Spinner userselect, rownumber, colnumber;
    EditText user1, user2;
    LinearLayout userlinearlayout;
    CheckBox sound;
    RelativeLayout relativeLayout;
    SeekBar seviye;
    SelectColorPanel white, black;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Loaded before any panel can be tapped, because the click handlers read
        // Cell.playerbitmap's width.
        Cell.playerbitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.connectstone);
        Cell.cellfront = BitmapFactory.decodeResource(this.getResources(), R.drawable.cellfront);
        userselect = this.findViewById(R.id.userselect);
        rownumber = this.findViewById(R.id.rownumber);
        colnumber = this.findViewById(R.id.colnumber);
        user1 = this.findViewById(R.id.user1);
        user2 = this.findViewById(R.id.user2);
        userlinearlayout = this.findViewById(R.id.userlinearlayout);
        sound = this.findViewById(R.id.sound);
        seviye = this.findViewById(R.id.seekBar);
        white = this.findViewById(R.id.selectcolorpanel1);
        white.setColor(Color.WHITE);
        black = this.findViewById(R.id.selectcolorpanel2);
        black.setColor(Color.BLACK);
        relativeLayout = this.findViewById(R.id.relative);
        // The spinner text picks the controls: User-User shows the name fields, User-Computer
        // shows the relative layout; any other text changes nothing.
        userselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select = userselect.getSelectedItem().toString().trim();
                if (select.equals("User-User")) {
                    relativeLayout.setVisibility(View.GONE);
                    userlinearlayout.setVisibility(View.VISIBLE);
                } else if (select.equals("User-Computer")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    userlinearlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The white panel gives the user 0 and the computer half the stone bitmap's width; the
        // black handler below differs only by swapping these two values.
        white.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Cell.usercolor = 0;
                Cell.computercolor = Cell.playerbitmap.getWidth() / 2;
                // Both sizes are parsed from spinner text and accepted only from 5 through 12;
                // anything else shows a toast and stays on this screen.
                int row = Integer.valueOf(rownumber.getSelectedItem().toString().trim());
                int col = Integer.valueOf(colnumber.getSelectedItem().toString().trim());
                if (col < 5 || col > 12 || row < 5 || row > 12) {
                    Toast.makeText(ConnectFour.this, "5 ile 40 arası bir değer girebilirsiniz !", Toast.LENGTH_LONG).show();
                } else {
                    // Stored before the engine is built, because the engine constructors size
                    // their grids from Cell.row and Cell.col.
                    Cell.row = row;
                    Cell.col = col;
                    String select = userselect.getSelectedItem().toString().trim();
                    if (select.equals("User-User")) {
                        Engine.selectuser = Engine.userselect.useruser;
                        // The two entered names go to the engine, and GameActivity labels its
                        // score views with them in this mode.
                        MyPanel.game = new UserUserEngineConnectFour(user1.getText().toString(), user2.getText().toString());
                    } else if (select.equals("User-Computer")) {
                        Engine.selectuser = Engine.userselect.usercomputer;
                        MyPanel.game = new ComputerUserEngineConnectFour();
                        // The level is the seek bar progress plus 2, so progress 0 gives 2. game()
                        // reads it on each move, so setting it after the constructor is enough.
                        ComputerUserEngineConnectFour.seviye = seviye.getProgress() + 2;
                    }
                    // Copied into Engine's static flag, which every play call in the engine checks
                    // first.
                    Engine.soundactive = sound.isChecked();
                    Intent intent = new Intent(getApplicationContext(), GameActivity.class);
                    startActivity(intent);
                }
            }
        });

        black.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here user stones take the half-width value and computer stones 0.
                Cell.usercolor = Cell.playerbitmap.getWidth() / 2;
                Cell.computercolor = 0;
                int row = Integer.valueOf(rownumber.getSelectedItem().toString().trim());
                int col = Integer.valueOf(colnumber.getSelectedItem().toString().trim());
                if (col < 5 || col > 12 || row < 5 || row > 12) {
                    Toast.makeText(ConnectFour.this, "5 ile 40 arası bir değer girebilirsiniz !", Toast.LENGTH_LONG).show();
                } else {
                    Cell.row = row;
                    Cell.col = col;
                    String select = userselect.getSelectedItem().toString().trim();
                    if (select.equals("User-User")) {
                        Engine.selectuser = Engine.userselect.useruser;
                        MyPanel.game = new UserUserEngineConnectFour(user1.getText().toString(), user2.getText().toString());

                    } else if (select.equals("User-Computer")) {
                        Engine.selectuser = Engine.userselect.usercomputer;
                        MyPanel.game = new ComputerUserEngineConnectFour();
                        ComputerUserEngineConnectFour.seviye = seviye.getProgress() + 2;
                    }
                    Engine.soundactive = sound.isChecked();
                    Intent intent = new Intent(getApplicationContext(), GameActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
