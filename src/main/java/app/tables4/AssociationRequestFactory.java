/*
 * Hands out a new, unconfigured Android companion-device AssociationRequest.Builder to callers.
 */
package app.tables4;

import android.companion.AssociationRequest;

public abstract class AssociationRequestFactory {
    public static AssociationRequest.Builder newBuilder() {
        return new  AssociationRequest.Builder();
    }
}
