/*
 * Stand-in for the Facebook SDK 3 class com.facebook.android.Facebook, a sign-in and social service
 * that this build cannot take. dialog(...) stands for Facebook's feed dialog: it completes it at once
 * and hands the listener what was posted.
 */
package com.facebook.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {
    private final String appId;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        Bundle posted = new Bundle(parameters);
        posted.putString("app_id", appId);
        posted.putString("action", action);
        listener.onComplete(posted);
    }

    /**
     * Does nothing here; the SDK's version completes a pending sign-in.
     */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
