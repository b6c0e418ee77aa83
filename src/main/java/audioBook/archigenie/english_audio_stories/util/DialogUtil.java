/*
 * Builds the app's AlertDialogs for choosing audio speed, text size and quiz, and for results,
 * word meanings and deletion. Each method reads its choices from string arrays and the current
 * setting from StorageUtil, then returns an unshown dialog, so the caller must call show().
 * Choices reach the caller through a CallbackListener.DialogListener, and a null listener is
 * allowed.
 */
package audioBook.archigenie.english_audio_stories.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;

import java.util.Arrays;

public class DialogUtil {
    public static Dialog speedDialog(Context context, final CallbackListener.DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String[] speeds = context.getResources().getStringArray(R.array.speed);
        final String[] speedsValue = context.getResources().getStringArray(R.array.speed_value);
        String currentSpeed  = StorageUtil.loadString(context, StorageUtil.PREFS_SPEED, "1.0");
        // The stored value gets an "x" appended so it matches a label: stored "1.0" selects
        // "1.0x". If no label matches, indexOf gives -1 and no item starts checked.
        builder.setTitle("Select Audio Speed").setSingleChoiceItems(speeds, Arrays.asList(speeds).indexOf(currentSpeed + "x"), (dialog, which) -> {
            if (listener != null) {
                // The listener gets the label text at the tapped position, such as "1.0x", and
                // picking an item also closes the dialog.
                listener.onCallback(speeds[which]);
            }
            dialog.dismiss();
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        return builder.create();
    }

    public static Dialog speedDialogPron(Context context, final CallbackListener.DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String[] speeds = context.getResources().getStringArray(R.array.speed);
        // This always starts on "1.0x" and ignores any stored speed.
        builder.setTitle("Select Audio Speed").setSingleChoiceItems(speeds, Arrays.asList(speeds).indexOf("1.0x"), (dialog, which) -> {
            final String[] speedsValue = context.getResources().getStringArray(R.array.speed_value);
            if (listener != null) {
                // The label and value arrays are matched by position, so the value at the label's
                // index is sent, and both arrays must keep the same order and length.
                listener.onCallback(speedsValue[which]);
            }
            dialog.dismiss();
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        return builder.create();
    }

    public static Dialog textSizeDialog(Context context, final CallbackListener.DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String[] textSize = context.getResources().getStringArray(R.array.web_text_size);
        final String[] textSizeValue = context.getResources().getStringArray(R.array.web_text_size_value);
        String currentValue = StorageUtil.loadString(context, StorageUtil.PREFS_WEB_TEXT_SIZE, "NORMAL");
        // The stored value is looked up in the value array while labels are shown, which is
        // correct only if both arrays line up index for index; a missing setting falls back to
        // "NORMAL".
        builder.setTitle("Select Text Size").setSingleChoiceItems(textSize, Arrays.asList(textSizeValue).indexOf(currentValue), (dialog, which) -> {
            if (listener != null) {
                listener.onCallback(textSizeValue[which]);
            }
            dialog.dismiss();
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        return builder.create();
    }
    public static Dialog quizDialog(Context context, final CallbackListener.DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String[] labels = context.getResources().getStringArray(R.array.quiz_table);
        final String[] values = context.getResources().getStringArray(R.array.quiz_table_value);
        int currentValue = StorageUtil.loadInt(context, StorageUtil.PREFS_QUIZ_TABLE, 22);
        // The stored quiz number is turned into text to find its position among the string values,
        // and defaults to 22.
        builder.setTitle("Select Quiz").setSingleChoiceItems(labels, Arrays.asList(values).indexOf(String.valueOf(currentValue)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping an item saves it at once without closing the dialog. Integer.valueOf
                // throws if the entry is not a whole number.
                StorageUtil.storeInt(context, StorageUtil.PREFS_QUIZ_TABLE, Integer.valueOf(values[which]));
            }
        }).setPositiveButton("Quiz", ((dialog, which) -> {
            if (listener != null) {
                // No value is passed, so the listener must read the choice back from
                // PREFS_QUIZ_TABLE, and it holds the last tapped item.
                listener.onCallback(null);
            }
        })).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return builder.create();
    }

    public static AlertDialog resultDialog(Context context, String title, String message, final CallbackListener.DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setTitle(title);
        // which is DialogInterface.BUTTON_POSITIVE (-1) here and BUTTON_NEUTRAL (-3) below, so the
        // listener tells them apart by receiving "-1" or "-3".
        builder.setPositiveButton(R.string.again, ((dialog, which) -> {
            if (listener != null)
                listener.onCallback(String.valueOf(which));
        }));
        builder.setNeutralButton(R.string.compare, ((dialog, which) -> {
            if (listener != null)
                listener.onCallback(String.valueOf(which));
        }));
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    public static AlertDialog meaningDialog(final Context context, final String html) {
        return new AlertDialog.Builder(context)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The HTML is parsed again and its plain text, without tags, is copied.
                        MUtil.setClipboard(context, Html.fromHtml(html).toString());
                    }
                })
                .create();
    }

    public static AlertDialog deleteDialog(final Context context, final String message, final CallbackListener.DialogListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle("Delete")
                .setMessage(message)
                .setPositiveButton(R.string.delete, ((dialog, which) ->  {
                    // The listener receives null and has to know on its own what to delete.
                    if (listener != null) 
                        listener.onCallback(null);
                    dialog.dismiss();    
                }))
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();
    }
}
