/*
 * Shows a list of saved messages loaded through MessageController.getFavDataFromTable and speaks
 * them aloud with a TextToSpeech engine that is created in onCreate and released in onDestroy.
 * Typed text is inserted through the content resolver, then spoken, and then the list is rebuilt.
 * The action bar can clear the table, or open a dialog whose text goes to
 * MessageController.addDataInTableFav. Row clicks arrive through the adapter callbacks: the
 * favorite icon either adds the row id or, when isFavAvailable reports it, asks for confirmation
 * first, and other clicks and long presses speak the row text. After each change, setRecycleView
 * replaces the adapter with one built from a fresh query.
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
 * Each rebuilt adapter gets this activity as its click and long-press listener, and the activity
 * is also the init and utterance listener for its own TextToSpeech instance.
 */
public class FavoriteActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener, MessageAdapter.ScrollListener, MessageAdapter.ClickListner {

    private RecyclerView rv_Message;
    private FloatingActionButton fab;
    private EditText et_Message;
    private TextToSpeech tts;
    /**
     * Replaced rather than updated by every setRecycleView call, so a reference kept elsewhere
     * goes stale after any data change.
     */
    private MessageAdapter adapter;
    /**
     * showMessageBox overwrites these on each call. showAddMessageBox declares its own btnYes and
     * btnNo, so it sets only msgDialog.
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

        // The list is filled before tts exists, but tts is assigned on the next statement, before
        // any click can reach the callbacks that use it.
        setRecycleView();

        // Passing this as the listener means onInit receives the result of the engine start-up.
        tts = new TextToSpeech(this, this);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the trim, whitespace-only input counts as empty, so "   " shows the
                // toast and stores nothing.
                if (TextUtils.isEmpty(et_Message.getText().toString().trim()))
                    Toast.makeText(FavoriteActivity.this, "Please Enter Message", Toast.LENGTH_SHORT).show();
                else {
                    // The field is read three times here, so the clear must come last; clearing
                    // earlier would store and speak an empty string.
                    addDataInTable(et_Message.getText().toString().trim());
                    MessageController.speakOut(FavoriteActivity.this, tts, et_Message.getText().toString().trim(), Constants.selected_Lang);
                    et_Message.getText().clear();
                }
            }
        });

        // Shows the up arrow, which onOptionsItemSelected routes to onBackPressed as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    /**
     * Writes text into the COLUMN_USER_MESSAGE column at CONTENT_USER, then rebuilds the list so
     * the view matches the table.
     */
    private void addDataInTable(String text) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(Constants.COLUMN_USER_MESSAGE, text);
        getContentResolver().insert(Constants.CONTENT_USER, contentValues);
        setRecycleView();
    }


    /**
     * Queries the table anew and builds a new adapter. The listeners must be set again on every
     * new adapter, or row taps and long presses would do nothing.
     */
    private void setRecycleView() {
        adapter = new MessageAdapter(this, MessageController.getFavDataFromTable(this));
        adapter.setOnLongPressListener(this);
        adapter.setOnClickPressListener(this);
        rv_Message.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fav_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to the super call, so the value returned is the superclass's,
        // even for an item handled here.
        if (item.getItemId() == R.id.menu_Clear_Chat) {
            MessageController.deleteTable(this);
            setRecycleView();
        } else if (item.getItemId() == R.id.menu_Add) {
            showAddMessageBox("Add more words in dictionary..!!", "Add", "Cancel", true, this);
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping first cuts off a message in progress; shutdown then frees the engine, which
        // cannot be used after that.
        if (tts.isSpeaking())
            tts.stop();
        tts.shutdown();
    }

    @Override
    public void onInit(int status) {

        // On failure no completion listener is registered; onUtteranceCompleted is empty either
        // way.
        if (status == TextToSpeech.SUCCESS) {
            tts.setOnUtteranceCompletedListener(this);
        }
    }

    /**
     * Title fills the title view, yesButton and noButton label the two buttons, and noShow false
     * hides the cancel button; a null noShow throws NullPointerException when it is unboxed in the
     * if.
     */
    private void showAddMessageBox(String Title, String yesButton, String noButton, Boolean noShow,
                                   final Context cont) {

        msgDialog = new Dialog(cont);
        msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        msgDialog.setContentView(R.layout.fragment_coupon_dialog);

        // The attributes object is changed in place to center the dialog and stretch it to the
        // full screen width.
        WindowManager.LayoutParams wmlp = msgDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.CENTER;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // A tap outside does not close the dialog; only the buttons or the back key do.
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
                // Empty or whitespace-only input keeps the dialog open and shows a toast instead.
                if (!TextUtils.isEmpty(et_Coupon.getText().toString().trim())) {
                    MessageController.addDataInTableFav(FavoriteActivity.this, et_Coupon.getText().toString().trim());
                    MessageController.speakOut(FavoriteActivity.this, tts, et_Coupon.getText().toString().trim(), Constants.selected_Lang);
                    et_Message.getText().clear();
                    msgDialog.dismiss();
                    // The rebuild happens after dismiss so the list includes the row just added
                    // through addDataInTableFav.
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
    public void onUtteranceCompleted(String s) {

    }

    @Override
    public void LongPressed(String id, String text) {
        MessageController.speakOut(FavoriteActivity.this, tts, text, Constants.selected_Lang);
    }

    /**
     * Confirmation dialog for one row: Title fills the content view, and Yes passes id to
     * MessageController.addFavInTable, rebuilds the list and dismisses, while No only dismisses.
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
                // The adapter here is the one setRecycleView just created, already bound to fresh
                // data.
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
    public void clickPressed(View view, String id, String text) {
        // For the favorite icon, isFavAvailable decides the path: an id it reports asks for
        // confirmation through showMessageBox, and any other id goes straight to addFavInTable
        // before the list is rebuilt.
        if (view.getId() == R.id.iv_Fav) {
            if (MessageController.isFavAvailable(this, id)) {
                showMessageBox("Do you realy want to remove?", "Yes", "No", true, this, id);
            } else {
                MessageController.addFavInTable(FavoriteActivity.this, id);
                setRecycleView();
                adapter.notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.iv_Play) {
            MessageController.speakOut(FavoriteActivity.this, tts, text, Constants.selected_Lang);
        } else {
            MessageController.speakOut(FavoriteActivity.this, tts, text, Constants.selected_Lang);
        }
    }
}
