/*
 * Shows a dialog promoting another app, filled from a JSON reply. show resets the finish flag,
 * shows the dialog if one exists and, when online, requests the promotion for this package. A 200
 * reply goes to init, which stores the body and builds or refreshes the dialog, so the dialog
 * first appears on a show after a successful reply. Choosing cancel sets finish, and the dismiss
 * listener then ends the activity.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.R;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.rey.material.app.Dialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoteApp {
    public static final String BASE_HOST = "https://apps.example";
    Activity activity;
    String promote;
    /**
     * Set only by the cancel button and reset by show; the dismiss listener finishes the activity
     * only while it is true.
     */
    boolean finish = false;
    TrungstormsixHelper helper;
    Dialog dialog;
    String app1_package;

    public PromoteApp(Activity activity) {
        this.activity = activity;
        this.helper = new TrungstormsixHelper(activity);
    }

    private void _initCustomeDialog() {
        // Reset to this default on every init, so a reply that fails to parse falls back to it
        // rather than to the previous reply's package.
        app1_package = "audioBook.archigenie.english_audio_stories.ieltsvocabularies";
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.applyStyle(R.style.CustomeDialog).title("Learn More").contentView(R.layout.promote).outAnimation(R.anim.rotate_out).cancelable(true);

        }
        // Bodies of five characters or fewer, such as "[]", are skipped. Anything else must be an
        // array whose first object has image, title, description, groups and package; otherwise
        // the exception is logged and the views keep their old content.
        if (promote != null && promote.length() > 5) {
            try {
                JSONArray data = new JSONArray(promote);
                JSONObject promote = data.getJSONObject(0);
                String image = promote.getString("image");
                String title = promote.getString("title");
                String descript = promote.getString("description");
                final JSONArray groups = promote.getJSONArray("groups");
                // Set after every field has been read, so a partial reply leaves the old target.
                app1_package = promote.getString("package");
                TextView titleView = (TextView) dialog.findViewById(R.id.appTitle);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.promoteImage);
                TextView descriptionView = (TextView) dialog.findViewById(R.id.appDescription);
                descriptionView.setText(Html.fromHtml(descript));
                titleView.setText(title);
                // The image value is appended to BASE_HOST as it is, so it must start with a slash
                // to form a valid URL; the launcher icon shows while it loads.
                Ion.with(activity).load(PromoteApp.BASE_HOST + image).withBitmap()
                        .placeholder(R.drawable.ic_launcher)
                        .intoImageView(imageView);
                dialog.findViewById(R.id.promote).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // prefer the last group app that is already installed
                        String installApp = app1_package;
                        // Later matches overwrite earlier ones. With groups ["a","b"] and both
                        // installed, the tap opens "b"; with neither installed, it opens
                        // app1_package. A bad entry is logged and skipped.
                        for (int i = 0; i < groups.length(); i++) {
                            try {
                                if (helper.isAppInstalled(groups.getString(i))) {
                                    installApp = groups.getString(i);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        helper.gotoApp(installApp);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reads app1_package at click time, so it follows the latest init rather than the value
        // held when the listener was bound.
        dialog.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.gotoApp(app1_package);
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish = true;
            }
        });
        // Fires on every dismissal, including back and finish(), but ends the activity only after
        // cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finish) {
                    activity.finish();
                }
            }
        });

    }

    public void finish() {
        dialog.dismiss();
    }

    public void init(String promote) {
        this.promote = promote;
        _initCustomeDialog();

    }

    public void show() {
        finish = false;
        if (dialog != null) {
            dialog.show();
        }
        if (helper.isInternetConnected()) {
            Ion.with(activity).load(BASE_HOST + "/promote/v1?package=" + activity.getPackageName()).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    // Requests that bring no result, and replies other than 200, are ignored,
                    // leaving any existing dialog unchanged.
                    if (result != null) {
                        int code = result.getHeaders().code();
                        if (code == 200) {
                            init(result.getResult());
                        }
                    }
                }
            });
        }

    }

}
