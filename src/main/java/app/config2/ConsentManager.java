/*
 * Runs the User Messaging Platform consent flow for an Activity. requestConsent or
 * requestConsentWithForm asks UMP for fresh consent info, then loads and shows the consent form
 * when one is available. Every way the flow can end runs the onComplete runnable given at
 * construction: no form, form dismissed, request error or form error. Callers therefore always get
 * control back, whatever the outcome.
 */
package app.config2;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {
    public final ConsentInformation consentInformation;
    public final Runnable onComplete;

    public ConsentManager(Activity context, Runnable onComplete) {
        this.onComplete = onComplete;
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public boolean canRequestAds() {
        // When consentInformation is null, this reports that ads may be requested instead of
        // blocking them.
        if (consentInformation != null) {
            return consentInformation.canRequestAds();
        } else {
            return true; // fallback
        }
    }

    public void requestConsent(Activity activity) {
        // reset clears the stored consent state first, so each call asks for consent afresh
        // instead of reusing an earlier answer.
        consentInformation.reset();
        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> showFormIfAvailable(activity),
                this::onRequestError
        );
    }

    public final void showFormIfAvailable(Activity activity) {
        if (consentInformation.isConsentFormAvailable()) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity,
                    this::onFormDismissed
            );
        } else {
            onComplete.run();
        }
    }

    public final void onFormDismissed(FormError formError) {
        // formError is ignored, so a normal dismissal and a failed form both continue the same
        // way.
        onComplete.run();
    }

    public final void onRequestError(FormError formError) {
        // Consent request failed, continue anyway
        onComplete.run();
    }

    public void requestConsentWithForm(Activity activity) {
        // Unlike requestConsent, this path does not call reset, so consent already stored is kept.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> showFormIfRequired(activity),
                this::onFormShowError
        );
    }

    public final void showFormIfRequired(Activity activity) {
        if (consentInformation.isConsentFormAvailable()) {
            showConsentForm(activity);
        } else {
            onComplete.run();
        }
    }

    public final void showConsentForm(Activity activity) {
        // onFormLoadError is passed as the dismissal listener, so it also runs after a normal
        // dismissal, when the error is null.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                this::onFormLoadError
        );
    }

    public final void onFormLoadError(FormError formError) {
        onComplete.run();
    }

    public final void onFormShowError(FormError formError) {
        onComplete.run();
    }
}
