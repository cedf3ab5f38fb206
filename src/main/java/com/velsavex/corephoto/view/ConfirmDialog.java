/*
 * A two-button alert built from string resources that answers through a Message instead of a
 * listener.
 */
package com.velsavex.corephoto.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.app.AlertDialog;

/**
 * Sends the message with arg1 set to the clicked button (Dialog.BUTTON_POSITIVE or BUTTON_NEGATIVE).
 */
public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private final Message message;

    public ConfirmDialog(Context context, int titleId, int messageId, int negativeTextId, int positiveTextId,
                         Message message) {
        super(context);
        this.message = message;
        setTitle(titleId);
        setMessage(context.getString(messageId));
        setButton(BUTTON_NEGATIVE, context.getString(negativeTextId), this);
        setButton(BUTTON_POSITIVE, context.getString(positiveTextId), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The caller must give the message a target handler, which reads arg1 to tell the negative
        // answer from the positive one. Closing the dialog any other way sends nothing.
        message.arg1 = which;
        message.sendToTarget();
    }
}
