/*
 * Shows a full-screen exit prompt: Yes closes this activity and the ones beneath it in the task
 * through finishAffinity, while No and the back key close only this screen.
 */
package com.module.activitys;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.module.R;

public class ExitActivity extends AppCompatActivity {

    AppCompatTextView btnYes, btnNo;
    int sad = 0x1F61E;
    int happy = 0x1F60A;

    private void initView() {
        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);

        btnNo.setOnClickListener(view -> finish());

        btnYes.setOnClickListener(view -> finishAffinity());
    }

    /**
     * Character.toChars yields a surrogate pair for code points above 0xFFFF, as both constants
     * are, so the String is built from that char array.
     */
    public String getEmojiByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal must be requested before any content is added to the window, so it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exit);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        initView();

        btnYes.setText(" Yes " +getEmojiByUnicode(sad));

        btnNo.setText(" No " +getEmojiByUnicode(happy));


    }


}
