// Stands in for Google's User Messaging Platform (consent SDK): the consent form's listener.
package com.google.android.ump;

import androidx.annotation.Nullable;

/**
 * The consent form; only its dismissed listener is used here.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed normally or was not needed. */
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
