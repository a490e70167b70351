/*
 * Shows the activity_video layout and nothing else; it extends Activity directly rather than
 * BaseUI.
 */
package com.alletra.qingmei.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alletra.qingmei.R;

public class VideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
    }
}
