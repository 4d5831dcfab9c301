/*
 * Holds a NotificationRule and a list of Action steps, together with state flags, a step index and
 * timestamps. prepareSteps edits the steps according to the rule's vibrate-with-sound flag and
 * start hour, and may mark the object paused. clone gives a copy whose list shares the step
 * objects, while duplicate makes a deep copy through Java serialization. The query methods read
 * the rule or scan the steps by Action subtype.
 */
package app.lookup3;

import app.config2.Constants;

import app.tables3.Action;
import app.tables3.ChunkedMessageAction;
import app.tables3.DefaultWaitAction;
import app.tables3.IndexQuery;
import app.tables3.MessageAction;
import app.tables3.MessageFormatter;
import app.tables3.WaitAction;
import app.tables3.WrapperAction;

import com.mc.xiaomi1.model.NotificationRule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Workout2 implements Cloneable, Serializable {

    public boolean ready;
    public boolean warmedUp;
    public boolean finished;
    public boolean paused = false;
    public boolean active;
    public int pauseCount = 0;
    public NotificationRule preferences;
    public int stepIndex = 0;
    public List steps;
    public long startedAt;
    public long startTime;

    public void setWarmedUp(boolean warmedUp) {
        this.warmedUp = warmedUp;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * With start hour 0, a later prepareSteps empties the steps and sets paused.
     */
    public void resetPreferences() {
        NotificationRule preferences2 = this.preferences;
        if (preferences2 != null) {
            preferences2.setStartHour(0);
        }
    }

    public void setStepIndex(int stepIndex2) {
        this.stepIndex = stepIndex2;
    }

    public void setPaused(boolean paused2) {
        this.paused = paused2;
    }

    public void setPauseCount(int pauseCount2) {
        this.pauseCount = pauseCount2;
    }

    /**
     * Requires a non-null preferences; the new list holds the same step objects, so only the list
     * itself is separate.
     */
    @Override
    public Workout2 clone() {
        try {
            Workout2 theWorkout =  (Workout2) super.clone();
            theWorkout.preferences = this.preferences.copy();
            if (this.steps != null) {
                List n = new ArrayList();
                theWorkout.steps = n;
                for (Object step : this.steps) {
                    n.add((Action) step);
                }
            }
            return theWorkout;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Decrements the step index, never going below zero.
     */
    public int decrementStepIndex() {
        stepIndex--;
        if (stepIndex < 0) {
            stepIndex = 0;
        }
        return stepIndex;
    }

    /**
     * Unless Constants.alwaysFalse() returns true, this serializes the object and reads it back as
     * a deep copy. Any failure, such as a step or rule that cannot be serialized, returns null.
     */
    public Workout2 duplicate() {
        try {
            if (Constants.alwaysFalse()) {
                return clone();
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            new ObjectOutputStream(b).writeObject(this);
            return (Workout2) new ObjectInputStream(new ByteArrayInputStream(b.toByteArray())).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public List getSteps() {
        return this.steps;
    }

    public NotificationRule getPreferences() {
        return this.preferences;
    }

    public long getStartedAt() {
        return this.startedAt;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * getTitle and getName both return the rule's package name, or "" when there is no rule.
     */
    public String getTitle() {
        NotificationRule p = this.preferences;
        if (p == null) {
            return "";
        }
        return p.getPackageName();
    }

    public String getName() {
        NotificationRule c = this.preferences;
        if (c == null) {
            return "";
        }
        return c.getPackageName();
    }

    /**
     * Requires a non-null preferences.
     */
    public int getLevel() {
        return this.preferences.getDelayMinutes();
    }

    /**
     * The last text message among the steps: the notification the band shows last.
     */
    public MessageAction getLastMessage() {
        if (this.steps == null) {
            return null;
        }
        MessageAction last = null;
        for (Object obj : this.steps) {
            if (obj instanceof MessageAction) {
                last = (MessageAction) obj;
            }
        }
        return last;
    }

    /**
     * Unlike getLastMessage, this returns the first MessageAction; steps must be non-null.
     */
    public MessageAction findRestStep() {
        for (Object obj : this.steps) {
            Action st = (Action) obj;
            if (st instanceof MessageAction) {
                return (MessageAction) st;
            }
        }
        return null;
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * True when no step is a WrapperAction, which includes the empty list; hasNoSteps gives the
     * same answer.
     */
    public boolean isAllRest() {
        if (this.steps.size() == 0) {
            return true;
        }
        for (Object obj : this.steps) {
            if (obj instanceof WrapperAction) {
                return false;
            }
        }
        return true;
    }

    public boolean isWarmedUp() {
        return this.warmedUp;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Notification id 1 is always usable. Otherwise the package name must not equal the string
     * shown, start with "test" or be empty, so id 3 with "testapp" gives false.
     */
    public boolean isUsable() {
        NotificationRule p = this.preferences;
        if (p == null) {
            return false;
        }
        if (p.getNotificationId() != 1 && (p.getPackageName().equals("com.mc.xiaomi1") || this.preferences.getPackageName().startsWith("test") || this.preferences.getPackageName().isEmpty())) {
            return false;
        }
        return true;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * True when no step is a WrapperAction, even if other steps exist; steps must be non-null.
     */
    public boolean hasNoSteps() {
        for (Object step : this.steps) {
            if (step instanceof WrapperAction) {
                return false;
            }
        }
        return true;
    }


    /**
     * Steps must be non-empty, since get(0) throws on an empty list.
     */
    public void prepareSteps() {
        if (this.steps.get(0) instanceof DefaultWaitAction) {
            this.steps.remove(0);
        }
        // With vibrate-with-sound set, formatted and chunked message steps are dropped. If no
        // IndexQuery step remains, a default from IndexQuery.listRange(300, 100, 1) is appended.
        if (this.preferences.isVibrateWithSound()) {
            List toRemove = new ArrayList();
            boolean noFader = true;
            for (Object step : this.steps) {
                if ((step instanceof MessageFormatter) || (step instanceof ChunkedMessageAction)) {
                    toRemove.add((Action) step);
                }
                if (step instanceof IndexQuery) {
                    noFader = false;
                }
            }
            this.steps.removeAll(toRemove);
            if (noFader) {
                this.steps.addAll(IndexQuery.listRange(300, 100, 1));
            }
        }
        // decrementStepIndex runs only when the start hour is 2. A stepIndex of 3 becomes 2 and
        // the steps stay, while 1 or 0 ends at 0 and clears them. Start hour 0 always clears them.
        if ((this.preferences.getStartHour() == 2 && decrementStepIndex() == 0) || this.preferences.getStartHour() == 0) {
            this.steps = new ArrayList();
        }
        // Any start hour other than 2 leaves the object paused.
        if (this.preferences.getStartHour() != 2) {
            setPaused(true);
        }
    }

    /**
     * Removes at most one trailing WaitAction.
     */
    public void removeTrailingStep() {
        if (this.steps.size() > 0 && (this.steps.get(this.steps.size() - 1) instanceof WaitAction)) {
            this.steps.remove(this.steps.size() - 1);
        }
    }

    public void setStartTime(long startTime2) {
        this.startTime = startTime2;
    }

    public void markStarted() {
        setStartTime(System.currentTimeMillis());
    }

    public Workout2(NotificationRule preferences2) {
        this(preferences2, new ArrayList(), false);
    }

    public Workout2(NotificationRule preferences2, List<Action> steps) {
        this(preferences2, steps, false);
    }

    public Workout2(NotificationRule preferences2, boolean ready) {
        this(preferences2, new ArrayList(), ready);
    }



    /**
     * startedAt records construction time, and ready is true when requested or when the rule is
     * wear-enabled.
     */
    public Workout2(NotificationRule preferences2, List<Action> steps, boolean ready) {
        this.preferences = preferences2;
        this.steps = steps;
        this.startedAt = new Date().getTime();
        this.paused = false;
        this.warmedUp = false;
        this.active = true;
        this.ready = ready || (preferences2 != null && preferences2.isWearEnabled());
    }

}
