/*
 * Static helpers that build an AlertDialogM through its builder and show it at once. The overloads
 * differ in what the caller supplies: a message only, a title, a handler for the positive button,
 * or a custom positive label with a fixed cancel button. The message-only and title-plus-message
 * forms attach a CancelOnClickListener to their confirm button.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.prilara.android.customcontrol.dialog.AlertDialogM;

import unnamed.CancelOnClickListener;
import unnamed.PromptCancelListener;

public class DialogUtils {

    /**
     * 轻量级提示框,适用于做简单提示
     */
    public static void showDialogPrompt(Context ctx,String message) {
        // The title is always the default prompt title; only the message varies.
        AlertDialogM.Builder alertBuilder =
                new AlertDialogM.Builder(ctx).setTitle("提示").setMessage(message)
                        .setPositiveButton("确定", new CancelOnClickListener());
        alertBuilder.create().show();
    }

    /**
     * 轻量级提示框,适用于做简单提示
     */
    public static void showDialogPrompt(Context ctx, String title, String message) {
        // Unlike the handler overloads, a null or empty title is passed through unchanged here.
        AlertDialogM.Builder alertBuilder = new AlertDialogM.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new CancelOnClickListener());
        alertBuilder.create().show();
    }

    /**
     * 轻量级提示框,适用于做简单提示标题可以为空
     */
    public static void showDialogPrompt(Context ctx, String title, String message,
                                        DialogInterface.OnClickListener yesHandler) {
        // A null or empty title falls back to the same default title used by the message-only
        // overload.
        if (title == null || title.length() == 0) {
            title = "提示";
        }
        AlertDialogM.Builder alertBuilder = new AlertDialogM.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton("确定", yesHandler);
        alertBuilder.create().show();
    }

    /**
     * 轻量级确认框,适用于做简单提示,标题可以为空
     */
    public static void showDialogPrompt(Context ctx, String title, String message,
                                        String yesButtonTxt, DialogInterface.OnClickListener yesHandler) {
        if (title == null || title.length() == 0) {
            title = "提示";
        }
        // This is the only overload that adds a negative button, wired to a PromptCancelListener,
        // so its dialog has two buttons.
        AlertDialogM.Builder alertBuilder = new AlertDialogM.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(yesButtonTxt, yesHandler)
                .setNegativeButton("取消", new PromptCancelListener());
        alertBuilder.create().show();
    }

}
