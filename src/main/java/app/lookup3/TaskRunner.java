/*
 * Runs notification tasks for one Bluetooth connection, one at a time, on the thread that calls
 * run. enqueue screens normal tasks through isTaskAllowed. A high-priority task may first cancel
 * the step in progress, and it always clears the queue. run takes each task, holds a wake lock,
 * and executes its steps in order, sending writes through the service. A completed task becomes
 * currentTask and may be kept as savedTask or followUpTask, and a reminder alarm can be scheduled
 * for a later resend. Callers signal the worker through cancelRequested, currentAction.onStop,
 * taskStartTime and waitLatch.
 */
package app.lookup3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.feedback.QuickReplyController;
import app.plugin.AppUtils;
import app.tables4.ByteTables;
import app.model.NotifyType;
import app.tables3.Action;
import app.tables3.MessageFormatter;
import app.tables3.WaitAction;
import app.tables3.WrapperAction;

import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.StatisticsManager;
import com.mc.xiaomi1.model.IncomingCallNotification;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.PersonReminder;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.receiver.RemindReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TaskRunner
        implements Runnable {
    /**
     * The connection whose sendRequest, mode and session state the run loop uses. Its application
     * context supplies preferences, alarms and wake locks.
     */
    public final BleConnectionManager service;
    /**
     * Single worker that performs the repeated sendRequest calls of a long-running message while
     * the run loop waits on waitLatch.
     */
    public final ExecutorService executor;
    /**
     * Filled by enqueue and drained by take in run. It is replaced with a new empty queue when
     * enqueue throws.
     */
    public LinkedBlockingQueue taskQueue;
    /**
     * Checked after every step. Once set, run stops the task's step list and skips storing the
     * task and scheduling its reminder. It is reset before each task and at the end of each loop
     * pass.
     */
    public boolean cancelRequested;
    /**
     * The step being executed. Other threads call onStop on it to cut it short.
     */
    public Action currentAction;
    /**
     * Created for each wait of up to 4 seconds of a long-running message. enqueue and resetForCall
     * count it down to end that wait early.
     */
    public CountDownLatch waitLatch;

    /**
     * The last completed usable task, marked started, which dispatchSaved resends. Nothing in this
     * class clears it.
     */
    public Workout2 savedTask = null;
    /**
     * Set after a failed write or a missing session. dispatchFollowUp sends it once and clears it.
     */
    public Workout2 followUpTask = null;
    /**
     * The last task whose steps completed, or that arrived without a session. It is used to drop
     * quick repeats and by dispatchCurrent.
     */
    public Workout2 currentTask = null;
    public Workout2 runningTask = null;
    public Action lastAction = null;
    /**
     * Milliseconds when the current task's steps began. While it is positive and under 30 minutes
     * old, a long-running message keeps being resent, so enqueue and resetForCall set it to 0 to
     * end that loop.
     */
    public long taskStartTime;
    /**
     * Set by pause and cleared by resume: queued tasks wait while it is set.
     */
    public volatile boolean paused;
    /**
     * Set by close: the run loop ends.
     */
    public volatile boolean closed;
    public Thread runnerThread;

    /**
     * Nothing is processed until some thread calls run.
     */
    public TaskRunner(BleConnectionManager service) {
        this.service = service;
        taskQueue = new LinkedBlockingQueue();
        this.cancelRequested = false;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * These static accessors are used by the anonymous runnables below to reach this instance's
     * fields.
     */
    public static BleConnectionManager getService(TaskRunner runner) {
        return runner.service;
    }

    public static Action getCurrentAction(TaskRunner runner) {
        return runner.currentAction;
    }

    public static Workout2 getRunningTaskOf(TaskRunner runner) {
        return runner.runningTask;
    }

    public static void setCancelRequested(TaskRunner runner, boolean cancelRequested) {
        runner.cancelRequested = cancelRequested;
    }

    public static void setFollowUpTask(TaskRunner runner, Workout2 task) {
        runner.followUpTask = task;
    }

    /**
     * Normal tasks pass through isTaskAllowed and are dropped without notice when it refuses them.
     */
    public void enqueue(Workout2 task, boolean highPriority) {
        if (highPriority) {
            // A high-priority task cancels the step in progress unless it repeats the current
            // task's title within one second of that task's start while that task is not paused.
            // Calls always cancel. Example: current "A" started 600 ms ago and a new "A" arrives,
            // so there is no cancel, though the queue is still cleared.
            if (currentTask == null ||
                    task.getTitle().equals("com.mc.miband.incomingCall") ||
                    task.getTitle().equals("com.mc.miband.missedCall") ||
                    !currentTask.getTitle().equals(task.getTitle()) ||
                    new Date().getTime() - currentTask.getStartTime() > 1000 ||
                    currentTask.isPaused()) {
                cancelRequested = true;
                if (currentAction != null)
                    currentAction.onStop();
            }

            // Waiting tasks are dropped whether or not the current one was cancelled, so the
            // high-priority task is next.
            taskQueue.clear();
        } else if (!this.isTaskAllowed(service.getAppContext(), task))
            return;

        try {
            task.removeTrailingStep();
            // Zeroing taskStartTime ends a long-running resend loop in run, and counting down the
            // latch wakes its current wait. run then moves on instead of resending for up to 30
            // minutes.
            taskStartTime = 0;

            if (waitLatch != null) {
                try {
                    if (waitLatch.getCount() > 0) waitLatch.countDown();
                } catch (Exception e) {
                }
            }

            taskQueue.add(task);
        } catch (Exception e) {
            // If anything above throws, the queue is replaced by an empty one, which drops this
            // task and all pending ones.
            taskQueue = new LinkedBlockingQueue();
        }
    }

    /**
     * Returns false when a ringer-mode, Do Not Disturb, channel-importance, sleeping-time, workout
     * or music-player filter applies, checked in that order. The filters run only when the
     * preferences, the task and its rule are all non-null; otherwise the result is true. Most
     * refusals log their reason, throttled through the shared BaseService.lastSyncTime to once per
     * 20 seconds across all filters.
     */
    public boolean isTaskAllowed(Context context, Workout2 task) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        String packName = null;

        if (task != null && task.getPreferences() != null)
            packName = task.getPreferences().getPackageName();

        // When the lookup for the task's package equals ByteTables.sizeByte(59), every filter
        // below is skipped.
        if (ByteTables.initialize().evaluate(context, packName) == ByteTables.sizeByte(59))
            return true;

        if (preferences != null && task != null && task.getPreferences() != null) {
            // Each ringer filter compares AppUtils.getRingerMode with one code: 2 for ring, 1 for
            // vibrate and 0 for silence, as the log texts name them.
            if (preferences.isIgnoreRingMode() && AppUtils.getRingerMode(context) == 2) {
                // Log throttle example: a refusal at 0 s logs and stores the time, another at 15 s
                // is refused silently, and one at 25 s logs again.
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 1000 * 20) {
                    AppUtils.writeLog(context, "Ignored task - Ring mode");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }

            if (preferences.isIgnoreVibrateMode() && AppUtils.getRingerMode(context) == 1) {
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 1000 * 20) {
                    AppUtils.writeLog(context, "Ignored task - Vibrate mode");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }

            if (preferences.isIgnoreSilenceMode() && AppUtils.getRingerMode(context) == 0) {
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 1000 * 20) {
                    AppUtils.writeLog(context, "Ignored task - Silence mode");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }

            // Applies only when the rule does not opt out and a nonzero level is set. The task is
            // refused when the current interruption filter is at or above that level.
            if (!task.getPreferences().isIgnoreDoNotDisturb() && preferences.isDoNotDisturbCheck() && preferences.getDoNotDisturbLevel() != 0) {
                //if Do not disturb is on do not start new tasks
                if (AppUtils.getInterruptionFilter(context, 0) >= preferences.getDoNotDisturbLevel()) {
                    if (System.currentTimeMillis() - BaseService.lastSyncTime > 1000 * 20) {
                        AppUtils.writeLog(context, "Ignored task - Do not disturb mode");
                        BaseService.lastSyncTime = System.currentTimeMillis();
                    }
                    return false;
                }
            }

            // Applies only to rules without a package filter and with a channel group, and only
            // when the R1 list is non-empty. The task is refused when the channel's importance is
            // not in that list.
            if (NotificationService.getInstance() != null &&
                    task.getPreferences().getPackageFilter().isEmpty() &&
                    !preferences.getR1List().isEmpty() &&
                    task.getPreferences().getChannelGroup() != null &&
                    !preferences.getR1List().contains(NotificationService.getInstance().getChannelImportance(task.getPreferences().getChannelGroup()))) {
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 1000 * 20) {
                    AppUtils.writeLog(context, "Ignored task - Notification importance");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }

            long currentTime = (new Date()).getTime();


            // The weekend window is checked before the regular one, and either one refuses the
            // task.
            if (!task.getPreferences().isIgnoreSleepingTime()) {
                if (preferences.isSleepingTimeWeekendEnabled() && preferences.isSleepingTimeWeekend(currentTime)) {
                    if (System.currentTimeMillis() - BaseService.lastSyncTime > 1000 * 20) {
                        AppUtils.writeLog(context, "Ignored task - Sleeping time weekend");
                        BaseService.lastSyncTime = System.currentTimeMillis();
                    }
                    return false;
                }

                if (!task.getPreferences().isIgnoreSleepingTime() && preferences.isSleepingTimeEnabled() && preferences.isSleepingTime(currentTime)) {
                    if (System.currentTimeMillis() - BaseService.lastSyncTime > 1000 * 20) {
                        AppUtils.writeLog(context, "Ignored task - Sleeping time");
                        BaseService.lastSyncTime = System.currentTimeMillis();
                    }
                    return false;
                }
            }

            // During a running workout, tasks are refused unless the rule's isAndroidAutoBlock or
            // isIgnoreWorkout is set.
            if (preferences.isIgnoreInWorkout() && preferences.getWorkoutInfo().isRunning() &&
                    !task.getPreferences().isAndroidAutoBlock() && !task.getPreferences().isIgnoreWorkout()) {
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 1000 * 20) {
                    AppUtils.writeLog(context, "Ignored task - Workout session");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }

            // This refusal logs every time without the 20-second throttle, but it still resets the
            // shared timestamp.
            if (!preferences.isNotifyWithMusicPlayer() && QuickReplyController.getInstance().wasRecentlyTapped()) {
                AppUtils.writeLog(context, "Ignored task - Music player opened");
                BaseService.lastSyncTime = System.currentTimeMillis();
                return false;
            }
        }

        return true;
    }

    /**
     * Only a running IncomingCallNotification task is cut short; any other running task is left
     * alone.
     */
    public void dismissRunning() {
        if (runningTask != null && runningTask.getPreferences() != null &&
                runningTask.getPreferences() instanceof IncomingCallNotification) {
            this.cancelRequested = true;
            if (currentAction != null)
                currentAction.onStop();
            this.cancelAlarm();
            currentTask = null;
            runningTask = null;
        }
    }

    public void resetCurrentDelay() {
        if (currentTask != null)
            currentTask.setStartTime(0);
    }

    /**
     * A task counts as a call when its rule is a PersonReminder whose package is not the
     * incoming-call one. With runningOnly, only the running task is checked. On a match, all task
     * state and the alarm are cleared and the service is asked for a throttled sync.
     */
    public void cancelCall(boolean runningOnly) {
        boolean runningIsCall = runningTask != null && runningTask.getPreferences() != null &&
                runningTask.getPreferences() instanceof PersonReminder &&
                !runningTask.getPreferences().getPackageName().equals("com.mc.miband.incomingCall");

        // the current task is only checked when the running one is not a call
        boolean currentIsCall = !runningOnly && !runningIsCall &&
                currentTask != null && currentTask.getPreferences() != null &&
                currentTask.getPreferences() instanceof PersonReminder &&
                !currentTask.getPreferences().getPackageName().equals("com.mc.miband.incomingCall");

        if (runningIsCall || currentIsCall) {
            this.cancelRequested = true;
            if (currentAction != null)
                currentAction.onStop();
            this.cancelAlarm();
            currentTask = null;
            runningTask = null;
            followUpTask = null;
            service.throttledSync();
        }
    }

    public void clearQueue() {
        // Drops pending tasks and stops the step in progress. cancelRequested is not set, so run
        // still goes through the task's remaining steps.
        taskQueue.clear();
        if (currentAction != null)
            currentAction.onStop();
    }

    public void removeTasksByKey(String key) {
        List taskList = new ArrayList();

        // Matches are collected first and removed in one removeAll call. A null key throws at
        // key.equals when the queue is not empty.
        for (Workout2 task : (LinkedBlockingQueue<Workout2>) taskQueue) {
            if (key.equals(task.getName()))
                taskList.add(task);
        }

        if (!taskList.isEmpty()) {
            try {
                taskQueue.removeAll(taskList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Workout2 getRunningTask() {
        return runningTask;
    }

    public Workout2 getCurrentTask() {
        return currentTask;
    }

    public PendingIntent createRemindIntent(Context context) {
        // The component, action, request code 0 and flags are the same on every call, so
        // cancelAlarm builds a PendingIntent equal to the one given to the alarm. Extras are not
        // part of that match.
        Intent intent = AppUtils.buildIntent(context, RemindReceiver.class);
        intent.putExtra("type", 59);
        intent.setAction("remind");
        return PendingIntent.getBroadcast(context, 0, intent, AppUtils.getPendingIntentFlags());
    }

    public final void vibrateTask(Workout2 task) {
        // The task is marked first, so run warms it up only once even when it is sent again. A
        // task whose start rule has an initial pause waits 200 ms.
        task.setWarmedUp(true);
        if (task.getPreferences().getStartRule().hasInitialPause())
            new WaitAction(200).onStart(service.context);
    }

    /**
     * A null rule counts as ignorable; otherwise only a Reminder with isEnabled4 set does.
     */
    public final boolean isIgnorable(NotificationRule task) {
        if (task == null) return true;
        return task instanceof Reminder &&
                ((Reminder) task).isEnabled4();
    }

    public final void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        // Timed acquisitions can expire on their own, so release is attempted only while the lock
        // is still held.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    @Override
    public void run() {
        // Stored so close can interrupt the blocking take below.
        this.runnerThread = Thread.currentThread();
        while (!this.closed) {
            PowerManager.WakeLock wakeLock = null;
            try {
                // Blocks until a task arrives. An interrupt from close throws here, the catch
                // swallows it, and the loop re-checks closed.
                Workout2 task = (Workout2) taskQueue.take();

                // A paused queue holds the task until it is resumed.
                while (this.paused && !this.closed) {
                    // The taken task is held here, outside the queue, so clearing the queue during
                    // a pause does not remove it.
                    Thread.sleep(200L);
                }

                if (task == null)
                    continue;

                // With Bluetooth off the task is dropped, not requeued.
                if (!BluetoothHelper.getInstance().isEnabled5())
                    continue;

                UserPreferences preferences = UserPreferences.getInstance(service.getAppContext());
                String packageName = null;

                if (task.getPreferences() != null)
                    packageName = task.getPreferences().getPackageName();

                // The status is resolved per package. Any value other than
                // ByteTables.lookupFourth(1) turns dual account off for this task.
                int type = new ByteTables().resolveStatus(service.context, packageName);

                if (type != ByteTables.lookupFourth(1))
                    task.getPreferences().setDualAccount(false);

                if (!preferences.isWakeLockDisabled()) {
                    PowerManager pm = (PowerManager) service.getAppContext().
                            getApplicationContext().getSystemService(Context.POWER_SERVICE);

                    //create the lock
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Notify:RunnerTasks");
                    // The lock is not reference counted, so the single release frees it. It times
                    // out after 30 minutes for long-running rules and after 10 seconds otherwise,
                    // even if the task is still running.
                    wakeLock.setReferenceCounted(false);

                    if (task.getPreferences().isLongRunning())
                        wakeLock.acquire(60 * 30 * 1000);// for 30 mins
                    else
                        wakeLock.acquire(10 * 1000);

                }

                this.runningTask = task;

                // In queue mode 3, every task whose rule is not isAndroidAutoBlock is dropped
                // after being taken.
                if (!task.getPreferences().isAndroidAutoBlock() && preferences.getQueueMode() == 3) {
                    releaseWakeLock(wakeLock);
                    continue;
                }

                // Calls are never treated as repeats. Example: current "A" started at 1000 ms, so
                // a not-ready "A" arriving at 1300 ms is dropped (300 < 400), while one arriving
                // at 1500 ms runs.
                if (currentTask != null && currentTask != task && !task.getTitle().equals("com.mc.miband.incomingCall") && !task.getTitle().equals("com.mc.miband.missedCall")) {
                    if (!task.isReady() && currentTask.getTitle().equals(task.getTitle())) {
                        //skip a repeat of the current task within its first 400ms unless it is paused
                        if ((System.currentTimeMillis() - currentTask.getStartTime() < 400 && !currentTask.isPaused())) {
                            releaseWakeLock(wakeLock);
                            continue;
                        }
                    }
                }

                // Any pending reminder is cancelled before the new task runs, and a new one may be
                // scheduled when it completes.
                cancelAlarm();

                // Ringer state is read before the steps run and is used afterwards to decide
                // whether to schedule a reminder.
                boolean silentMode = AppUtils.isSilentMode(service.getAppContext());
                boolean vibrationMode = AppUtils.isVibrateMode(service.getAppContext());

                lastAction = null;

                // Clears a cancel left by the previous task so it does not stop this one; a cancel
                // arriving after this point does stop it.
                this.cancelRequested = false;

                // Without a session, the else branch keeps the task for sending after a reconnect.
                if (service.hasSession()) {
                    if (!task.isWarmedUp())
                        vibrateTask(task);

                    if (type == ByteTables.lookupFourth(123))
                        task.getPreferences().getDefaultAction().isEnabled();

                    taskStartTime = System.currentTimeMillis();
                    List actions = task.getSteps();
                    int savedIndex = 0;
                    boolean alreadyListLoop = false;
                    boolean requiresNextTask = false;

                    // A WaitAction is started only when no wait has run since the last successful
                    // write. For steps [wait, wait, write, wait], the first and last waits run and
                    // the second is skipped. Other action types are passed over.
                    for (int i = 0; i < actions.size(); ++i) {
                        currentAction = (Action) actions.get(i);

                        if (currentAction instanceof WaitAction) {
                            if (!alreadyListLoop && lastAction != currentAction)
                                currentAction.onStart(this.service.context);
                            alreadyListLoop = true;
                        } else if (currentAction instanceof WrapperAction) {
                            // a failed write leaves the task to be sent again
                            try {
                                // write stays true unless the long-running path below has already
                                // sent this message.
                                boolean write = true;

                                // A MessageFormatter in a long-running rule is resent on the
                                // executor roughly every 4 seconds until taskStartTime is zeroed
                                // or 30 minutes pass. Left alone for the full 30 minutes, that is
                                // about 450 sends.
                                if (currentAction instanceof MessageFormatter
                                        && task.getPreferences().isLongRunning()) {
                                    this.service.mode.prepareNotify();
                                    Thread.sleep(300);
                                    List accList = new ArrayList();
                                    //add all message to an array list
                                    int size = actions.size();
                                    for (int j = i; j < size; ++j) {
                                        Action cAction = (Action) actions.get(j);
                                        if (!(cAction instanceof MessageFormatter))
                                            break;
                                        accList.add((MessageFormatter) cAction);
                                    }

                                    int counted = 0;
                                    boolean[] hasError = new boolean[]{false};

                                    while (taskStartTime > 0 && System.currentTimeMillis() - taskStartTime < 30 * 60 * 1000) {
                                        // The runnable reads currentAction when it executes. A
                                        // failed send is recorded in hasError, a one-element array
                                        // so the anonymous class can set it.
                                        executor.
                                                submit(new Runnable() {
                                                           public void run() {
                                                               if (!TaskRunner.getService(
                                                                       TaskRunner.this).sendRequest(
                                                                       (WrapperAction)
                                                                               TaskRunner.getCurrentAction(TaskRunner.this)))
                                                                   hasError[0] = true;
                                                           }
                                                       }
                                                );

                                        try {
                                            // A fresh latch each round. enqueue and resetForCall
                                            // count it down to end the wait before 4 seconds.
                                            this.waitLatch = new CountDownLatch(1);
                                            this.waitLatch.await(4, TimeUnit.SECONDS);
                                        } catch (Exception e) {
                                        }

                                        ++counted;
                                        // The formatter's counter is updated after every round.
                                        if (counted > 0 && currentAction instanceof MessageFormatter)
                                            ((MessageFormatter) currentAction).updateCounter();

                                        // A failed send leaves the loop through the catch below,
                                        // which marks the task for a resend.
                                        if (hasError[0])
                                            throw new Exception("Write failed");
                                    }

                                    // After the loop the notify is finished, and the message is
                                    // not written again below.
                                    this.service.mode.finishNotify(false, false);
                                    Thread.sleep(1000);
                                    write = false;
                                }

                                // On the normal path a single sendRequest is made, and false
                                // counts as a failure.
                                if (write && !service.sendRequest((WrapperAction) currentAction))
                                    throw new Exception("Write failed");

                                // savedIndex counts the writes that succeeded so far and is passed
                                // to the statistics with each one.
                                StatisticsManager.getInstance().updateStatistics(service.getAppContext(), savedIndex,
                                        currentAction, task);
                                ++savedIndex;
                                alreadyListLoop = false;
                            } catch (Exception e) {
                                // A failure does not stop the remaining steps. It marks the task
                                // for a follow-up copy and a retry timer of at least 60 seconds.
                                requiresNextTask = true;
                            }
                        }

                        //if cancelled stop executing
                        if (this.cancelRequested)
                            break;
                    }

                    // When the status equals ByteTables.lookupFourth(13) and the rule's default
                    // action is on, the runner waits for its delay, at least 2 seconds. It then
                    // finishes the action as a call or as a notification depending on its type
                    // code.
                    if (type == ByteTables.lookupFourth(13) &&
                            task.getPreferences().getDefaultAction().isEnabled()) {
                        Thread.sleep(Math.max(2000, task.getPreferences().getDefaultAction()
                                .getDelay()));
                        if (task.getPreferences().getDefaultAction().getType() == NotifyType.INCOMING_CALL.getCode())
                            this.service.getMode().finishCall(true, true);
                        else
                            this.service.getMode().finishNotify(true, true);
                    }

                    // A follow-up left from an earlier task is dropped. It is set again below only
                    // if this task had a failed write.
                    this.followUpTask = null;
                    // A cancelled or inactive task leaves currentTask and savedTask unchanged and
                    // schedules nothing.
                    if (!this.cancelRequested) {
                        if (task.isActive()) {
                            currentTask = (Workout2) task;
                            if (currentTask.isUsable()) {
                                // savedTask is refreshed only from usable tasks.
                                savedTask = currentTask.duplicate();
                                savedTask.markStarted();
                                if (requiresNextTask)
                                    this.followUpTask = currentTask.duplicate();
                            }

                            currentTask.markStarted();
                            // finished records whether a write failed, and dispatchCurrent reads
                            // it before preparing the steps again.
                            task.setFinished(requiresNextTask);

                            // No reminder is scheduled when all writes succeeded and one of these
                            // holds: the phone is silent or vibrating, neither the preferences nor
                            // the rule allow that, and the rule is from another package; a rule
                            // from another package has no positive level; the start hour is 0; or
                            // the rule is ignorable.
                            if (!requiresNextTask &&
                                    ((!preferences.isNotifyInSilentMode() &&
                                            (!task.getPreferences().isIgnoreSilentMode() &&
                                                    (silentMode || vibrationMode)) &&
                                            !task.getPreferences().getPackageName().equals("com.mc.xiaomi1")) ||
                                            (!task.getPreferences().getPackageName().equals("com.mc.xiaomi1") &&
                                                    task.getLevel() <= 0) ||
                                            task.getPreferences().getStartHour() == 0 ||
                                            isIgnorable(task.getPreferences()))) {
                                //nothing to schedule
                            } else if (!requiresNextTask &&
                                    task.getPreferences().getPackageName().equals("com.mc.xiaomi1") &&
                                    task.getLevel() == 0) {
                                // The app's own rule with level 0 is re-sent at once through
                                // dispatchCurrent instead of waiting for an alarm.
                                dispatchCurrent();
                            } else {
                                // Otherwise the level is the alarm delay in seconds. The app's own
                                // rule with no positive level first gets its delay set to 5
                                // minutes.
                                if (task.getPreferences().getPackageName().equals("com.mc.xiaomi1") &&
                                        task.getLevel() <= 0)
                                    task.getPreferences().setDelayMinutes(5, true);
                                int timer = task.getLevel();

                                // After a failed write the retry waits at least 60 seconds: level
                                // 10 gives 60, and level 120 stays 120.
                                if (requiresNextTask && task.getLevel() < 60)
                                    timer = 60;

                                // No alarm is set for packages beginning with "test" in any case,
                                // nor for an incoming-call rule whose start rule length exceeds
                                // 1000.
                                boolean incomingCall = task.getPreferences() instanceof IncomingCallNotification &&
                                        task.getPreferences().getStartRule().getLength() > 1000;

                                if (!task.getPreferences().getPackageName().toLowerCase()
                                        .startsWith("test") && !incomingCall)
                                    this.scheduleAlarm(timer);
                            }
                        }
                    }

                    this.runningTask = null;
                } else {
                    // Without a session a reconnect is scheduled, and the task is kept as
                    // currentTask. A usable task is also kept as savedTask and followUpTask so it
                    // can be sent again.
                    service.scheduleReconnect();

                    currentTask = (Workout2) task;
                    if (currentTask.isUsable()) {
                        savedTask = currentTask.duplicate();
                        savedTask.markStarted();
                        followUpTask = currentTask.duplicate();
                    }

                    this.runningTask = null;
                    releaseWakeLock(wakeLock);
                    continue;
                }
            } catch (Exception e) {
            }
            // Tasks that run to the end or throw release the lock here. The continue paths release
            // it themselves, or hold none yet.
            releaseWakeLock(wakeLock);
            this.cancelRequested = false;
        }
    }

    /**
     * The queue holds its tasks until resume; the task already running goes on.
     */
    public void pause() {
        this.paused = true;
    }

    /**
     * A task held in run's pause loop goes on within about 200 ms.
     */
    public void resume() {
        this.paused = false;
    }

    /**
     * Ends the runner for good (the connection is destroyed): pending tasks are dropped, the
     * reminder alarm is cancelled and the run loop stops.
     */
    public void close() {
        this.closed = true;
        this.paused = false;
        clearQueue();
        cancelAlarm();
        Thread thread = this.runnerThread;
        if (thread != null) {
            // The interrupt wakes the thread from take or sleep. The exception is swallowed, and
            // the loop then sees closed.
            thread.interrupt();
        }
    }

    /**
     * Builds the same PendingIntent the reminder uses so it can be cancelled. If no AlarmManager
     * is returned, nothing happens.
     */
    public void cancelAlarm() {
        Context context = service.getAppContext();
        AlarmManager manager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            PendingIntent intent = createRemindIntent(context);
            if (intent != null)
                manager.cancel(intent);
        }
    }

    /**
     * An unfinished, unpaused task gets its steps prepared again and is not sent when they are all
     * rests; a finished or paused task is sent as it is. It is queued only when the queue is
     * empty, as a normal task subject to isTaskAllowed. true means it was handed to enqueue.
     */
    public boolean dispatchCurrent() {
        if (currentTask != null) {
            if (!currentTask.isFinished() && !currentTask.isPaused()) {
                currentTask.prepareSteps();
                if (currentTask.isAllRest())
                    return false;
            }

            if (taskQueue.isEmpty()) {
                enqueue(currentTask, false);
                return true;
            }
        }

        return false;
    }

    /**
     * resetPreferences runs before each resend. savedTask is kept, so repeated calls send it each
     * time.
     */
    public boolean dispatchSaved() {
        if (savedTask != null) {
            savedTask.resetPreferences();
            enqueue(savedTask, false);
            return true;
        }

        return false;
    }

    /**
     * Sends the follow-up once. It then sets the reminder from the follow-up's level in seconds,
     * or cancels it when the start hour is 0 or the level is not positive.
     */
    public void dispatchFollowUp() {
        if (followUpTask != null) {
            enqueue(followUpTask, false);

            if (followUpTask.getPreferences().getStartHour() == 0 || followUpTask.getLevel() <= 0)
                cancelAlarm();
            else
                scheduleAlarm(followUpTask.getLevel());

            followUpTask = null;
        }
    }

    public void resetForCall(NotificationRule task, final boolean force,
                             boolean minimumTime) {
        // Cancellation is skipped when a non-PersonReminder rule names a package other than the
        // current task's title, or when no rule is given while an incoming call is running. With
        // minimumTime it is also skipped when the running task began under 2 seconds ago. force
        // overrides all three. An exception in the first checks leaves condition as last set.
        boolean condition = true;
        try {
            if (task != null && currentTask != null &&
                    currentTask.getPreferences() != null &&
                    !(task instanceof PersonReminder) &&
                    !currentTask.getTitle().equals(task.getPackageName()))
                condition = false;
            else
                condition = true;

            if (condition) {
                if (task == null && runningTask != null && runningTask.getPreferences() != null &&
                        runningTask.getPreferences().getPackageName().
                                equals("com.mc.miband.incomingCall"))
                    condition = false;
            }
        } catch (Exception e) {
        }

        if (minimumTime && runningTask != null &&
                System.currentTimeMillis() - runningTask.getStartedAt() < 2000)
            condition = false;

        if (force)
            condition = true;

        if (condition) {
            cancelRequested = true;
            if (currentAction != null)
                currentAction.onStop();
            cancelAlarm();
            currentTask = null;
            runningTask = null;
            followUpTask = null;
            // Zeroing taskStartTime and counting down the latch end a long-running resend loop in
            // run right away.
            this.taskStartTime = 0;

            if (waitLatch != null) {
                try {
                    if (waitLatch.getCount() > 0) waitLatch.countDown();
                } catch (Exception e) {
                }
            }

            // Two seconds later, if an incoming-call task is running, it is cancelled again, and
            // the alarm, current task and follow-up are cleared.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        Workout2 task = getRunningTaskOf(TaskRunner.this);
                        if (task != null && task.getPreferences() != null &&
                                task.getPreferences().getPackageName().equals("com.mc.miband.incomingCall")) {
                            setCancelRequested(TaskRunner.this, true);
                            cancelAlarm();
                            currentTask = null;
                            setFollowUpTask(TaskRunner.this, null);
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    /**
     * delay is in seconds, and 0 sets nothing. Above 90 seconds an inexact alarm is used,
     * otherwise an exact one: delay 60 gives an exact alarm 60000 ms from now, and delay 300 an
     * inexact one 300000 ms ahead.
     */
    public final void scheduleAlarm(int delay) {
        Context context = service.getAppContext();

        //create and start an alarm
        if (delay == 0) return;

        long toStart = System.currentTimeMillis() + delay * 1000;
        if (delay > 90) {
            AppUtils.setAlarm(context, toStart, createRemindIntent(context));
        } else {
            AppUtils.setExactAlarm(context, toStart, createRemindIntent(context),
                    true);
        }
    }
}
