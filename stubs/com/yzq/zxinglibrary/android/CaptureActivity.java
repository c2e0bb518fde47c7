// Stand-in for the zxing scanner screen (com.yzq.zxinglibrary): a camera screen is a device, so
// this plain screen takes the code as typed (or pasted) text instead, and answers RESULT_OK with it
// under "codedContent", the extra the caller reads; back answers RESULT_CANCELED.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    /** The extra of the result that holds the scanned text. */
    public static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setSingleLine();
        code.setHint("二维码内容");
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = code.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, content));
                finish();
            }
        });
        root.addView(code);
        root.addView(done);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
