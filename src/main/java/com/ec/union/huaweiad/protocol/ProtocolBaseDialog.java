package com.ec.union.huaweiad.protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.Ut;

/**
 * A dialog with a title, a centre filled by the subclass in addContentView, and the buttons
 * "不同意" and "同意". A button calls the listener set by setOnclickListener, then dismisses.
 */
public abstract class ProtocolBaseDialog extends Dialog {

    /** Told which button was pressed. */
    public interface BaseDialogClickListener {
        void performConfirm(View v);

        void performCancel(View v);
    }

    protected Context mContext;
    private final String mTitle;
    private FrameLayout mCenter;
    private BaseDialogClickListener mClickListener;

    /** body is not shown: the subclass fills the centre (ProtocolDialog passes null). */
    public ProtocolBaseDialog(Context context, String title, String body) {
        super(context);
        mContext = context;
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Ut.dip2px(mContext, 16);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        // Weighted, so a long text shrinks the centre and the buttons stay on screen.
        mCenter = new FrameLayout(mContext);
        root.addView(mCenter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.addView(newButton("不同意", false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(newButton("同意", true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        addContentView();
    }

    private Button newButton(String text, final boolean confirm) {
        Button button = new Button(mContext);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm) {
                    mClickListener.performConfirm(v);
                } else {
                    mClickListener.performCancel(v);
                }
                dismiss();
            }
        });
        return button;
    }

    protected void addCenterView(View view) {
        mCenter.addView(view);
    }

    /** Fills the centre, through addCenterView; called from onCreate. */
    protected abstract void addContentView();

    public void setOnclickListener(BaseDialogClickListener listener) {
        mClickListener = listener;
    }
}
