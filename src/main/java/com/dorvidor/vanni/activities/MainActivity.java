/*
 * Main message screen, built like FavoriteActivity but filled from
 * MessageController.getDataFromTable. Text typed in et_Message is stored through the CONTENT_USER
 * provider, spoken with the TextToSpeech engine this activity owns, and then cleared from the
 * field. Rows report clicks through MessageAdapter callbacks: the favorite icon passes the row id
 * to addFavInTable, the delete icon removes the row with deleteSingleMessage, and play, other taps
 * and long presses speak the text. Each data change calls setRecycleView, which swaps in a new
 * adapter built from a fresh query.
 */
package com.dorvidor.vanni.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvidor.vanni.R;
import com.dorvidor.vanni.adapter.MessageAdapter;
import com.dorvidor.vanni.common.Constants;
import com.dorvidor.vanni.controllers.MessageController;

/**
 * Acts as the listener for both its TextToSpeech engine and each adapter that setRecycleView
 * creates.
 */
public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener, MessageAdapter.ScrollListener, MessageAdapter.ClickListner {

    private RecyclerView rv_Message;
    private FloatingActionButton fab;
    private EditText et_Message;
    private TextToSpeech tts;
    /**
     * A new instance is assigned on every setRecycleView call; only the current one is attached to
     * rv_Message.
     */
    private MessageAdapter adapter;
    /**
     * Instance fields, as in FavoriteActivity, so each activity keeps its own dialog.
     */
    public Dialog msgDialog;
    public TextView btnYes, btnNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        fab = (FloatingActionButton) findViewById(R.id.fab);
        rv_Message = (RecyclerView) findViewById(R.id.rv_Message);
        et_Message = (EditText) findViewById(R.id.et_Message);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        rv_Message.setLayoutManager(linearLayoutManager);

        // Filled before tts is created, which is safe because no click can arrive until onCreate
        // has returned.
        setRecycleView();

        tts = new TextToSpeech(this, this);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a message made only of spaces is rejected with a toast.
                if (TextUtils.isEmpty(et_Message.getText().toString().trim()))
                    Toast.makeText(MainActivity.this, "Please Enter Message", Toast.LENGTH_SHORT).show();
                else {
                    // Storing, speaking and then clearing must stay in this order, since the first
                    // two read the field's text and the clear empties it.
                    addDataInTable(et_Message.getText().toString().trim());
                    MessageController.speakOut(MainActivity.this, tts, et_Message.getText().toString().trim(), Constants.selected_Lang);
                    et_Message.getText().clear();
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    /**
     * Inserts one row with text in COLUMN_USER_MESSAGE, then requeries so the new message appears
     * in the list.
     */
    private void addDataInTable(String text) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(Constants.COLUMN_USER_MESSAGE, text);
        getContentResolver().insert(Constants.CONTENT_USER, contentValues);
        setRecycleView();
    }


    /**
     * Each call runs a new query and attaches a new adapter; the click and long-press listeners
     * are set again because they belong to the adapter, not to the RecyclerView.
     */
    private void setRecycleView() {
        adapter = new MessageAdapter(this, MessageController.getDataFromTable(this));
        adapter.setOnLongPressListener(this);
        adapter.setOnClickPressListener(this);
        rv_Message.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Reached from the system back key and from the action bar's up arrow; it only runs the
     * default behavior.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clearing the table is followed by a rebuild so the list empties at once; the return
        // value comes from the superclass in every case.
        if (item.getItemId() == R.id.menu_Clear_Chat) {
            MessageController.deleteTable(this);
            setRecycleView();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dialog whose Done button stores the entered text through MessageController.addDataInTable,
     * speaks it and rebuilds the list, while cancel only dismisses; noShow false hides the cancel
     * button.
     */
    private void showAddMessageBox(String Title, String yesButton, String noButton, Boolean noShow,
                                   final Context cont) {

        msgDialog = new Dialog(cont);
        msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        msgDialog.setContentView(R.layout.fragment_coupon_dialog);

        WindowManager.LayoutParams wmlp = msgDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.CENTER;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Outside taps are ignored, so the dialog stays open until a button or the back key closes
        // it.
        msgDialog.setCanceledOnTouchOutside(false);

        final EditText et_Coupon = (EditText) msgDialog.findViewById(R.id.et_Coupon);
        final TextView title = (TextView) msgDialog.findViewById(R.id.title);
        final TextView btnYes = (TextView) msgDialog.findViewById(R.id.btnDone);
        final TextView btnNo = (TextView) msgDialog.findViewById(R.id.btnCancel);

        title.setText(Title);
        btnYes.setText(yesButton);
        btnNo.setText(noButton);

        btnYes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_Coupon.getText().toString())) {
                    MessageController.addDataInTable(MainActivity.this, et_Coupon.getText().toString().trim());
                    MessageController.speakOut(MainActivity.this, tts, et_Coupon.getText().toString().trim(), Constants.selected_Lang);
                    et_Message.getText().clear();
                    msgDialog.dismiss();
                    setRecycleView();
                } else {
                    Toast.makeText(cont, "Please enter a message.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        btnNo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                msgDialog.dismiss();
            }
        });

        if (noShow) {
            btnNo.setVisibility(View.VISIBLE);
        } else {
            btnNo.setVisibility(View.GONE);
        }
        msgDialog.show();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A message still being spoken is stopped before the engine is shut down and its resources
        // released.
        if (tts.isSpeaking())
            tts.stop();
        tts.shutdown();
    }

    /**
     * Shows a centered, full-width dialog with Title as its content. Yes hands id to
     * addFavInTable, rebuilds the list and dismisses the dialog, and No just dismisses it.
     */
    public void showMessageBox(String Title, String yesButton, String noButton, Boolean noShow, final Activity cont, final String id) {
        msgDialog = new Dialog(cont);
        msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        msgDialog.setContentView(R.layout.fragment_dialog);

        WindowManager.LayoutParams wmlp = msgDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.CENTER;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        msgDialog.setCanceledOnTouchOutside(false);

        TextView content = (TextView) msgDialog.findViewById(R.id.content);
        btnYes = (TextView) msgDialog.findViewById(R.id.btnDone);
        btnNo = (TextView) msgDialog.findViewById(R.id.btnCancel);

        content.setText(Title);

        btnYes.setText(yesButton);
        btnNo.setText(noButton);

        btnYes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                MessageController.addFavInTable(cont, id);
                setRecycleView();
                // Notifies the adapter that setRecycleView has just built, not the one that was on
                // screen when the dialog opened.
                adapter.notifyDataSetChanged();
                msgDialog.dismiss();

            }
        });

        btnNo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                msgDialog.dismiss();
            }
        });

        if (noShow) {
            btnNo.setVisibility(View.VISIBLE);
        } else {
            btnNo.setVisibility(View.GONE);
        }
        msgDialog.show();


    }

    @Override
    public void onInit(int status) {

        // The utterance listener is registered only when the engine started successfully.
        if (status == TextToSpeech.SUCCESS) {
            tts.setOnUtteranceCompletedListener(this);
        }
    }

    @Override
    public void onUtteranceCompleted(String s) {

    }

    @Override
    public void LongPressed(String id, String text) {
        MessageController.speakOut(MainActivity.this, tts, text, Constants.selected_Lang);
    }

    @Override
    public void clickPressed(View view, String id, String text) {
        // The favorite icon hands the row id to addFavInTable and refreshes the list without
        // asking for confirmation.
        if (view.getId() == R.id.iv_Fav) {
            MessageController.addFavInTable(MainActivity.this, id);
            setRecycleView();
            adapter.notifyDataSetChanged();
        }
        else if (view.getId() == R.id.iv_Delete) {
            // The row is removed by its id, and the list is rebuilt so the deleted row disappears.
            MessageController.deleteSingleMessage(MainActivity.this, id);
            setRecycleView();
        }
        else if (view.getId() == R.id.iv_Play) {
            MessageController.speakOut(MainActivity.this, tts, text, Constants.selected_Lang);
        } else {
            // Clicks on the row itself speak the text, the same as the play icon.
            MessageController.speakOut(MainActivity.this, tts, text, Constants.selected_Lang);
        }
    }
}
