package app.protocol;

import java.util.List;

/**
 * A named request; MessageFactory sends it only when both the name and the subject are set.
 */
public class Command {
    public String name;
    public String subject;

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    // The session's form of a command: its tag, its payload (service id, command id, body) and
    // the frame groups built from the payload for the band.
    public String tag;
    public byte[] payload;
    public List frameGroups;

    public Command() {
    }

    public Command(String tag, byte[] payload) {
        this.tag = tag;
        this.payload = payload;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setFrames(List frameGroups) {
        this.frameGroups = frameGroups;
    }
}
