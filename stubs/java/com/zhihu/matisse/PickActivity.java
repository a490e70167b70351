// Stand-in for Matisse (working): its own small picking screen over the platform's picker. The
// platform's picker (the intent it is started with) chooses; the choice goes to the selection
// listener while this screen is open (the app may close it from there), and 确定 hands the choice
// back as the result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;

public class PickActivity extends Activity {
    static final String EXTRA_PICKER = "picker";
    static final String EXTRA_PATHS = "paths";
    private static final int REQUEST_PICK = 1;
    /** The listener of the latest forResult, as the picker's settings are one for the app. */
    static OnSelectedListener listener;
    private TextView count;
    private Button apply;
    private Intent result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        count = new TextView(this);
        count.setText("未选择");
        apply = new Button(this);
        apply.setText("确定");
        apply.setEnabled(false);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, result);
                finish();
            }
        });
        box.addView(count);
        box.addView(apply);
        setContentView(box);
        if (savedInstanceState == null) startActivityForResult((Intent) getIntent().getParcelableExtra(EXTRA_PICKER), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = Matisse.toPath(uri);
            if (path != null) paths.add(path);
        }
        result = new Intent().putStringArrayListExtra(EXTRA_PATHS, paths);
        count.setText("已选择" + paths.size() + "项");
        apply.setEnabled(!paths.isEmpty());
        if (listener != null) listener.onSelected(uris, paths);
    }
}
