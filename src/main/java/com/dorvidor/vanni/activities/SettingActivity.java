/*
 * Hosts SettingFragment in the fl_Content frame and offers two header icons: back, and reset,
 * which writes default settings through SetController and then calls SettingFragment.getData. The
 * fragment is added only when the frame is empty, so a restored instance is kept after recreation.
 */
package com.dorvidor.vanni.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvidor.vanni.R;
import com.dorvidor.vanni.common.Utils;
import com.dorvidor.vanni.controllers.SetController;
import com.dorvidor.vanni.fragments.SettingFragment;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout fl_Content;
    private ImageView iv_Reset, iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    /**
     * Views are looked up and the fragment is added before the listeners are set; both icons share
     * this activity's onClick.
     */
    private void init() {
        iv_Reset = (ImageView) findViewById(R.id.iv_Reset);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        fl_Content = (FrameLayout) findViewById(R.id.fl_Content);
        callSettingFragment();

        iv_back.setOnClickListener(this);
        iv_Reset.setOnClickListener(this);
    }

    private void callSettingFragment() {
        // Runs on each onCreate; after a recreate the restored SettingFragment is kept instead.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_Content) == null)
            Utils.addFragment(this, new SettingFragment(), R.id.fl_Content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_Reset:
                // Defaults are written first, and the static SettingFragment.getData call runs
                // only after that.
                SetController.setDefaultSettings(this);
                SettingFragment.getData(this);
                break;
            // As the last case it needs no break; a click on any other id does nothing.
            case R.id.iv_back:onBackPressed();
        }
    }
}
