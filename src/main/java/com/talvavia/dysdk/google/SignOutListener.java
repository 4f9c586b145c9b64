package com.talvavia.dysdk.google;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener for the Google sign-out started in GoogleSdk2.logoutGoogle; it keeps a
 * reference to the SDK and ignores the task result.
 */
class SignOutListener implements OnCompleteListener<Void> 
    {
    final GoogleSdk2 sdk;
    SignOutListener(GoogleSdk2 sdk)
    {
        this.sdk = sdk;
    }
        @Override
        public void onComplete(@NonNull Task<Void> task)
        {
        }
    }
