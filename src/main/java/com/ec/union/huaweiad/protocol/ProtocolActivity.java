package com.ec.union.huaweiad.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.huaweiad.Config;

/**
 * Asks for the user's agreement. Agree (saved by ProtocolDialog) opens the activity named by
 * the extra "hwMainClass" again; disagree only closes.
 */
public class ProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ut.setContext(this);
        final String mainClass = getIntent().getStringExtra(Config.HW_MAIN_CLASS_KEY);
        View content = LayoutInflater.from(this).inflate(Ut.getResourceId("hw_protocol_content", "layout"), null);
        ProtocolDialog dialog = new ProtocolDialog(this, "用户协议", content);
        // Only the buttons close it.
        dialog.setCancelable(false);
        dialog.setCallback(new ProtocolDialog.ProtocalDialogCallback() {
            @Override
            public void okCallback(boolean isFirst) {
                startActivity(new Intent().setClassName(ProtocolActivity.this, mainClass));
                finish();
            }

            @Override
            public void cancelCallback() {
                finish();
            }
        });
        dialog.show();
    }
}
