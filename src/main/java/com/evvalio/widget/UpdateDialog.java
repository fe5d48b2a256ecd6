/*
 * AlertDialog that shows a message and two buttons from dialog_layout. The left button is labelled
 * with btn_string, and the right button keeps the text from the layout. Either click cancels the
 * dialog, then reports 0 for the left button or 1 for the right to the IDialogCancelListener. The
 * listener must be non-null by the time a button is pressed.
 */
package com.evvalio.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvalio.ar.R;
import com.evvalio.inter.IDialogCancelListener;

public class UpdateDialog extends AlertDialog implements View.OnClickListener
{
    private Button left_btn, right_btn;
    private String message, btn_string;
    private Context context;
    private IDialogCancelListener dialogCancel;

    public UpdateDialog(Context context, String message, String btn_string, IDialogCancelListener dialogCancel)
    {
        super(context);
        this.context = context;
        this.message = message;
        this.btn_string = btn_string;
        this.dialogCancel = dialogCancel;
    }
    public UpdateDialog(Context context, String message, String btn_string, IDialogCancelListener dialogCancel, int theme)
    {
        super(context, theme);
        this.context = context;
        this.message = message;
        this.btn_string = btn_string;
        this.dialogCancel = dialogCancel;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_layout, null);
        this.setContentView(view);

        TextView message_text = (TextView) view.findViewById(R.id.dialog_txt);
        message_text.setText(message);

        // findViewById on the dialog finds these buttons only because setContentView has already
        // run.
        left_btn = (Button) findViewById(R.id.dialog_left_btn);
        left_btn.setText(btn_string);
        left_btn.setOnClickListener(this);
        right_btn = (Button) findViewById(R.id.dialog_right_btn);
        right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_left_btn:
                // cancel runs before the callback, so the listener sees the dialog already
                // cancelled, and any OnCancelListener has fired before it.
                this.cancel();
                this.dialogCancel.onDialogCancel(0);
                break;
            case R.id.dialog_right_btn:
                this.cancel();
                this.dialogCancel.onDialogCancel(1);
                break;
        }
    }
}
