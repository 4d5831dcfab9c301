/*
 * Sends the feature object's profile data and a string read from user preferences as a ChatRequest
 * under task type 26, subtype 5. It needs both user-profile and phone-name support and ignores the
 * reply.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.requests.ChatRequest;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class SetUserProfile extends RequestTask2 {
    public SetUserProfile(BandSyncManager session) {
        super(session);
        taskType = 26;
        subType = (byte) 5;
    }

    @Override
    public List fetchData() throws ActionException {
        // The string comes from pausedAt() at send time and becomes the second message argument.
        // It goes through session.getContext() rather than getContext().
        String phoneName = UserPreferences.getInstance(session.getContext()).pausedAt();

        try {
            return new ChatRequest(getConnection(), session.getFeatures().getProfileData(), phoneName).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsUserProfile() && session.getFeatures().supportsPhoneName();
    }
}
