/*
 * Routes broadcast intents to work for the BaseService this receiver was built with, choosing the
 * work by comparing the intent's action string against a long chain of fixed action values and a
 * few values read from AppConfig. Most matches build a Runnable that is handed this receiver, and
 * often the intent too, and that Runnable is then started on a new thread wrapped in
 * RunnableDelegateRunnable. Two actions are handled inline before onReceive returns: replacing the
 * UserPreferences instance, and writing a parameter to the service's connection. Any action that
 * matches nothing, or any branch whose own checks fail, leaves the task null, so nothing runs and
 * no thread is started.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config2.AppConfig;

import app.plugin.AppUtils;

import com.mc.xiaomi1.model.UserPreferences;

/**
 * One instance serves every action. Its only state is the final service reference, so tasks
 * started from separate broadcasts share nothing through this object except that service.
 */
public class ServiceCommandHandler extends BroadcastReceiver {

    /**
     * Public so the tasks, which get this handler rather than the service, can reach the service
     * from their worker threads. It is assigned once in the constructor and never reassigned.
     */
    public final BaseService service;

    /**
     * Only stores the service; nothing is read from it until a broadcast arrives, so a null
     * service here would only fail later, inside onReceive or inside a task.
     */
    public ServiceCommandHandler(BaseService service) {
        this.service = service;
    }

    /**
     * Picks at most one action branch per broadcast: the first action that matches wins. Every
     * comparison calls equals on intent.getAction(), so the action must not be null once the first
     * comparison runs.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // This check runs before any branch reads the action, and returns early with no task, no
        // broadcast and no thread when AppUtils rejects the intent.
        if (AppUtils.isInvalidIntent(intent)) {
            return;
        }
        // Each action is mapped to a task that runs on its own thread
        Runnable task = null;
        // Comparisons are exact, case-sensitive String.equals checks tried top to bottom. If two
        // branches ever tested the same value, only the earlier one could fire, so moving a branch
        // can change which task runs.
        if (intent.getAction().equals("a57aeef5-1a99-4874-a126-1f2de948240f")) {
            // Tasks built without the intent get only this handler, so whatever they need must
            // come from the service or shared state, not from the broadcast's extras.
            task = new StopMonitorTask(this);
        } else if (intent.getAction().equals("227d42d5-9da0-4436-b838-caf2d599f2f9")) {
            // Tasks built with the intent keep a reference to the same Intent object. They read it
            // on the worker thread after onReceive has returned, so nothing here should change the
            // intent after the task is built.
            task = new StepsGoalRunnable(this, intent);
        } else if (intent.getAction().equals("7c1675bd-6d19-4cf4-9d6e-366bb3efd255")) {
            task = new ApplyStepsGoalRunnable(this, intent);
        } else if (intent.getAction().equals("59f286cc-2d66-4473-b1d0-cd72035631e7")) {
            task = new RefreshPreferencesTask(this);
        } else if (intent.getAction().equals("1abd2224-65f9-4c5d-a6df-d72acc4b493c")) {
            task = new ProfileSaveTask(this, intent);
        } else if (intent.getAction().equals("1cf8008f-3e9d-4ac9-8979-fbbcf2b5689f")) {
            task = new ReminderTypeTask(this, intent);
        } else if (intent.getAction().equals("96cee6ec-9615-486f-a1c8-d2c2b91a30a9")) {
            // Unlike most branches, this one does its work synchronously inside onReceive and
            // leaves task null, so no thread is started for it.
            try {
                UserPreferences.getInstance(service.getApplicationContext());
                // The extra is cast directly. A value of another type throws ClassCastException,
                // which the catch below handles the same way as a missing value.
                UserPreferences userPreferences = (UserPreferences) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                if (userPreferences == null) {
                    // A missing extra is turned into an exception on purpose, so the null case and
                    // the bad-type case both take the single fallback path below.
                    throw new Exception("invalid userPreferences");
                }
                // Reached only with a non-null UserPreferences taken from the intent, which then
                // becomes the instance the rest of the app sees.
                UserPreferences.setInstance(userPreferences);
            } catch (Exception e) {
                // The logged text is fixed, so it does not say whether the value was missing or of
                // the wrong type.
                AppUtils.logMessage("BaseService - UPDATE_USERPREFERENCES_SERVICE = null");
                // The fallback reloads the instance from the application context, so a bad or
                // empty broadcast still leaves a loaded instance in place rather than an unset
                // one.
                UserPreferences.loadInstance(service.getApplicationContext());
            }
            // Sent after the try/catch, so it goes out both when the intent's preferences were
            // applied and when the fallback reload ran.
            AppUtils.sendBroadcast(service.getApplicationContext(), "ca75d606-c890-410f-ad36-894502d870bd");
        } else if (intent.getAction().equals("f2fdb19c-3f9b-493e-9d3d-7596cb134017")) {
            // Handing the intent over means its extras are read on the new thread. An extra that
            // is missing at that point is up to the task to handle.
            task = new ConnectCheckRunnable(this, intent);
        } else if (intent.getAction().equals("17cf8df6-0727-4b0c-acd9-94d989ce88e7")) {
            task = new ReleaseSessionRunnable(this);
        } else if (intent.getAction().equals("5844661a-5d96-4dc8-b95d-68df19568a3e")) {
            task = new ServiceStartRunnable(this);
        } else if (intent.getAction().equals("1d4a4264-4550-4bf9-b7fa-7019f967054d")) {
            task = new InitRunnable(this, intent);
        } else if (intent.getAction().equals("87b24061-40b3-46f3-9713-cc4a58c5abdb")) {
            task = new SetDurationTask(this, intent);
        } else if (intent.getAction().equals("cd660b8a-b49e-4635-bdff-7a0d8272f940")) {
            task = new ChartRequestRunnable(this);
        } else if (intent.getAction().equals("eb87d409-78f7-4c02-ba7b-65aafbe2d14f")) {
            task = new StopDeviceRunnable(this);
        } else if (intent.getAction().equals("610f6425-d886-4603-a643-127b5b2fc981")) {
            task = new FinishTask(this);
        } else if (intent.getAction().equals("25e2dc3e-a50e-422d-bd2b-0006e4e5c992")) {
            task = new ShowNotificationTask(this, intent);
        } else if (intent.getAction().equals("7c0b7c66-a145-4610-b988-bc2a1c1879bf")) {
            task = new ProcessParcelableDataRunnable(this, intent);
        } else if (intent.getAction().equals("9054be3e-a621-4d06-ad21-3a2203340c6a")) {
            task = new RetryRunnable(this);
        } else if (intent.getAction().equals("ef2491ea-f6d6-4f4c-9efa-bdcafe7f6a2a")) {
            task = new ShowQuickNoteRunnable(this);
        } else if (intent.getAction().equals("5533acf8-a035-45c2-bd70-ed7546552523")) {
            task = new HandleSyncRequestRunnable(this, intent);
        } else if (intent.getAction().equals("48719a3b-c475-45d0-b9f0-608369ff9891")) {
            task = new RefreshStateTask(this);
        } else if (intent.getAction().equals("10661422-608e-4bfb-834b-d81444406c6c")) {
            task = new EnableFeatureTask(this);
        } else if (intent.getAction().equals("4148cf14-f03e-4f27-916c-9cd4d404ef50")) {
            task = new AlarmWakeTask(this, intent);
        } else if (intent.getAction().equals("b889f1fc-d637-4d7b-b1c9-e719d0a51e04")) {
            task = new AlarmUpdateTask(this, intent);
        } else if (intent.getAction().equals("86e57da5-cbf5-4122-b9ea-00f8d8cbf368")) {
            task = new ConnectedActionTask(this);
        } else if (intent.getAction().equals("efc10361-35af-4bcf-b0ae-93530b14d1a4")) {
            task = new EnableTask(this);
        } else if (intent.getAction().equals("d0914ad4-be9e-4112-9911-2ef3a975368e")) {
            task = new SetMinutesTask(this, intent);
        } else if (intent.getAction().equals("3ab83e9a-1c3a-4dd8-9915-94cf5ef1e06e")) {
            // DisableTask is built only when the intent has an extras bundle that holds a non-null
            // byte array under "dateTime". Either check failing leaves task null, so the broadcast
            // is dropped without a thread.
            if (intent.getExtras() != null && intent.getExtras().getByteArray("dateTime") != null) {
                intent.getByteArrayExtra("dateTime");
                // The task gets only this handler, not the intent or the byte array read above.
                task = new DisableTask(this);
            }
        } else if (intent.getAction().equals("42ab80f8-ab82-48eb-b584-4db2f4f6a3a3")) {
            task = new ReconnectTask(this);
        } else if (intent.getAction().equals("377ac2ff-1a6d-4d00-a78e-f3742684f03b")) {
            // getStringExtra returns null when there is no "name" extra, and that null is passed
            // on unchanged to the task.
            String name = intent.getStringExtra("name");
            // This is the one branch that hands the task a single value taken out of the intent
            // instead of the whole intent.
            task = new SetStatusRunnable(this, name);
        } else if (intent.getAction().equals("88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a")) {
            task = new ReminderRemovedRunnable(this, intent);
        } else if (intent.getAction().equals("75785c74-c6d4-44b4-82f1-a70f483fecf6")) {
            task = new ServiceRestartRunnable(this);
        } else if (intent.getAction().equals("7dc43ca9-5539-4cf3-93c4-6bf36e305d64")) {
            task = new ClearFlagRunnable(this);
        } else if (intent.getAction().equals("8712ac63-1003-4bd1-b457-16e5ce5596ca")) {
            task = new HeartMonitorToggleRunnable(this);
        } else if (intent.getAction().equals("9907f9fc-a09f-48ca-aca4-87acbe88d254")) {
            task = new HeartMonitorUpdateRunnable(this);
        } else if (intent.getAction().equals("8ac07ba7-c164-4d75-a95b-844d0850e932")) {
            task = new ApplicationCheckTask(this);
        } else if (intent.getAction().equals("f2a8251f-d60b-471d-9e40-04c51bb81e02")) {
            task = new LifecycleTask(this);
        } else if (intent.getAction().equals("62201560-7f35-4511-ae63-e5a3642fd720")) {
            task = new CheckStateTask(this);
        } else if (intent.getAction().equals("6afddb33-9ec7-48a5-b644-05f55746cb41")) {
            task = new ApplyPreferencesRunnable(this, intent);
        } else if (intent.getAction().equals("0ff8f49d-a789-446b-8e43-4eba80128662")) {
            task = new HandleWorkoutStateRunnable(this, intent);
        } else if (intent.getAction().equals("31c0b9ed-26c6-4e70-92e8-248740cc8b6e")) {
            task = new ClearStateRunnable(this);
        } else if (intent.getAction().equals("797c1882-263e-4e21-b069-328d2512007a")) {
            task = new QuickReplyRunnable(this);
        } else if (intent.getAction().equals("a3d650c2-4af1-4805-bc60-b71e6db0f765")) {
            task = new DelayedStartupRunnable(this);
        } else if (intent.getAction().equals("108f5841-e828-4f66-b0b2-9f0d55603de4")) {
            task = new StopSessionTask2(this);
        } else if (intent.getAction().equals("4f2c731a-353d-4ff9-bbe0-115bb473122c")) {
            task = new UpdateNotificationTask(this);
        } else if (intent.getAction().equals("e42ec2c6-8c99-4249-b99e-42b20ca22dbb")) {
            task = new NoOpTask(this);
        } else if (intent.getAction().equals("4d03da76-7001-40b2-a007-c3031ff18bba")) {
            task = new NoOpTask2(this);
        } else if (intent.getAction().equals("4b98eb04-9c5c-4f22-bdb2-4a63165d48f6")) {
            task = new ScheduleTimerTask(this, intent);
        } else if (intent.getAction().equals("d96bf359-490b-4034-8d93-4d27a0913ce3")) {
            task = new TimerFireTask(this, intent);
        } else if (intent.getAction().equals("4b24bdbb-d70f-45c0-8425-6b90cdd1816f")) {
            task = new StopServiceTask(this);
        } else if (intent.getAction().equals(AppConfig.getActionUuid())) {
            task = new ResetProCheckTask(this);
        } else if (intent.getAction().equals(AppConfig.uuidFirst)) {
            task = new SendStatusTask(this);
        } else if (intent.getAction().equals("20110552-fb03-4d00-9445-6ce327581993")) {
            task = new RefreshCachesRunnable(this);
        } else if (intent.getAction().equals("80f5c61b-4088-4cf0-b73e-aa198d8f2933")) {
            task = new AlarmNotifyRunnable(this, intent);
        } else if (intent.getAction().equals("a24389ea-8304-47e8-a98c-297e257a9543")) {
            task = new EmptyRunnable(this);
        } else if (intent.getAction().equals("e9afda9e-c104-40bf-8116-92b577046262")) {
            task = new WorkoutSyncRunnable(this, intent);
        } else if (intent.getAction().equals("ef7bbed1-9618-49d4-9355-fb8132b5551a")) {
            task = new ConnectRequestRunnable(this, intent);
        } else if (intent.getAction().equals("199f1c71-201b-4416-9ee3-3143d217fe1e")) {
            task = new ResetCounterRunnable(this);
        } else if (intent.getAction().equals("3a77e6fd-55b8-4fcf-91be-c68ec57617e2")) {
            task = new TimerRunnable(this, intent);
        } else if (intent.getAction().equals("c76c9f65-1e7a-473b-84c7-cad3d338c765")) {
            task = new TimerUpdateTask(this);
        } else if (intent.getAction().equals("0a0a2b5f-cfb3-4f5b-8e99-9d5f986d00ac")) {
            task = new ShutdownTask(this);
        } else if (intent.getAction().equals("30b95bac-e1ae-422f-bb1c-aa0c783e22a0")) {
            task = new UpdateLocationRunnable(this, intent);
        } else if (intent.getAction().equals("2d91b314-a0b6-47e3-ba9f-672afaf076b4")) {
            task = new ShowTestNotificationRunnable(this, intent);
        } else if (intent.getAction().equals("b7649611-1040-4d7a-87da-f74b6cc32c4c")) {
            task = new TestNotifyRunnable(this, intent);
        } else if (intent.getAction().equals("78e3e130-6554-44f9-ba18-599d217b23e5")) {
            task = new ApplyExtraRunnable(this, intent);
        } else if (intent.getAction().equals("b510b092-10fd-424c-828c-7d2dfebed3d6")) {
            task = new TestBandDisplayRunnable(this, intent);
        } else if (intent.getAction().equals("b4524645-cbeb-443b-baf7-77e2aa17bf02")) {
            task = new ShowAppNotificationRunnable(this, intent);
        } else if (intent.getAction().equals("0ca3e437-f277-4dca-bf64-1115d4f3f4e6")) {
            task = new StartMeasurementTask(this, intent);
        } else if (intent.getAction().equals("3e03d29c-f701-4738-8665-2883d16b58d4")) {
            task = new EnablePowerNapTask(this);
        } else if (intent.getAction().equals("e1404245-18e9-462d-8434-5bb13f6ef4ac") || intent.getAction().equals("e60efbbd-90c9-4595-b941-7f022f66a8d3")) {
            task = new HandleActionTask(this, intent);
        } else if (intent.getAction().equals("2666bb07-d535-4500-b528-700ffb0eab36")) {
            task = new SaveTimerTask(this, intent);
        } else if (intent.getAction().equals("0941dae2-4232-43e2-892f-98c94124cf8e")) {
            task = new TimerStopTask(this, intent);
        } else if (intent.getAction().equals("d4586e7f-5f60-4052-9af7-f3fe682a242d")) {
            task = new ModeStartTask(this, intent);
        } else if (intent.getAction().equals("a7cbd353-79b9-4dd7-ab92-431be2f27fdb")) {
            task = new ResetTask(this);
        } else if (intent.getAction().equals("a0014b55-271c-4227-95f1-2930d4c0641d")) {
            task = new AnimateTask(this, intent);
        } else if (intent.getAction().equals("b860f6bf-5ef4-4d93-9479-1461dc2e41ff")) {
            task = new UpdateTimestampTask(this, intent);
        } else if (intent.getAction().equals("538ac622-143d-400d-8c45-96f9c75e84c7")) {
            task = new PostToMainRunnable(this);
        } else if (intent.getAction().equals("b780d33a-0fc3-401f-bfff-95943cfe9f66")) {
            task = new ConnectRunnable(this);
        } else if (intent.getAction().equals("995c5a9a-52c2-481e-a4e6-35417a5fc2a7")) {
            task = new PreferenceToggleRunnable(this, intent);
        } else if (intent.getAction().equals("2bc18c84-9bb1-44bf-bc1a-8628bf52342b")) {
            task = new WakeLockRunnable(this, intent);
        } else if (intent.getAction().equals("3274c811-0477-444d-be23-e8e7dae06ec4")) {
            task = new RefreshRunnable(this);
        } else if (intent.getAction().equals("ce6cb1b2-918b-4875-9f6a-966c9a556d5a")) {
            task = new CloseRunnable(this);
        } else if (intent.getAction().equals("5a405229-b804-4997-8e20-38f99df54b61")) {
            task = new RefreshDeviceTask(this);
        } else if (intent.getAction().equals("2ca92a35-8a87-44df-9557-079a0860d60d")) {
            task = new PeriodicRefreshTask(this);
        } else if (intent.getAction().equals("ebf80051-bb70-4fab-b4f8-544cd12f22ef")) {
            task = new UserPresenceTask(this, intent);
        } else if (intent.getAction().equals("c7861a51-819e-4c92-8d1b-ca2d96575f2a")) {
            task = new RunAutoBackupRunnable(this);
        } else if (intent.getAction().equals(AppConfig.uuidSecond)) {
            task = new ShowStatusNotificationRunnable(this);
        } else if (intent.getAction().equals("e8548d59-d580-4cb0-be53-6204fe2d1d65")) {
            task = new CheckAndBroadcastRunnable(this);
        } else if (intent.getAction().equals("da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4")) {
            task = new ResetServiceRunnable(this);
        } else if (intent.getAction().equals("44bab626-d864-4f39-982f-c458fcd3a854")) {
            task = new ShowMessageRunnable(this, intent);
        } else if (intent.getAction().equals("a13743ed-3bed-4dc0-b8b1-6eba038f4606")) {
            task = new ToggleModeTask(this);
        } else if (intent.getAction().equals("8d055475-0959-4f27-9b1d-3539a2313c63")) {
            task = new ToggleNotificationModeTask(this);
        } else if (intent.getAction().equals("86f46e25-85cd-4766-9064-c1a73f9e4766")) {
            task = new ReconnectingTask(this);
        } else if (intent.getAction().equals("5e99213c-085d-4359-bc2a-9337d6820748")) {
            task = new DeviceCheckTask(this);
        } else if (intent.getAction().equals("432bc0bb-9b03-4085-8f52-c3d41116a985")) {
            task = new ActionArrayTask(this, intent);
        } else if (intent.getAction().equals("cea525f9-fa92-4a37-893c-bdaf9441b6da")) {
            task = new StatusArrayTask(this, intent);
        } else if (intent.getAction().equals("09559ce6-1edd-4fa4-986b-24ea4abbd49e")) {
            task = new ConnectedCheckTask(this);
        } else if (intent.getAction().equals("3e04f41f-9bfb-4200-87a3-a10e951ac118")) {
            task = new SendMessageTask(this, intent);
        } else if (intent.getAction().equals("231ed523-1315-4430-a880-db75cf72141a")) {
            task = new SetParcelableTask(this, intent);
        } else if (intent.getAction().equals("89dc2faf-3b8d-4b43-8833-8245a7fd6b58")) {
            task = new RefreshTask(this);
        } else if (intent.getAction().equals("91fd7333-364c-4de4-b8b1-ccdfdd9d03b1")) {
            task = new StopStreamingTask(this);
        } else if (intent.getAction().equals("19124f8e-274a-48b4-88e4-10fece38cb29")) {
            task = new GetServiceTask(this);
        } else if (intent.getAction().equals("41e33e3b-e27b-43d0-a613-4ea278ea7635")) {
            task = new AddItemTask(this, intent);
        } else if (intent.getAction().equals("b231317d-814a-4896-9144-952f76ff2782")) {
            task = new AddListTask(this, intent);
        } else if (intent.getAction().equals("46957bc2-96a0-4d53-9703-28e6f3ce67eb")) {
            task = new ParcelableEventRunnable(this, intent);
        } else if (intent.getAction().equals("eb01aa07-770b-4f1c-b945-88d9ceb72e7f")) {
            task = new SyncTimeoutRunnable(this);
        } else if (intent.getAction().equals("302ff3b3-953f-4a3c-8c3e-b8451f20fe53")) {
            task = new FirmwareInstallRunnable(this, intent);
        } else if (intent.getAction().equals("c214039c-7da3-4be7-a39c-7138cf1cebda")) {
            task = new UploadRunnable(this, intent);
        } else if (intent.getAction().equals("fc53784d-e0be-463a-924d-bd6c1d8a11a3")) {
            task = new PrefsInitRunnable(this);
        } else if (intent.getAction().equals("1ac09986-e43c-4c48-b9e0-4fecfb63d74f")) {
            task = new PrefsCheckRunnable(this, intent);
        } else if (intent.getAction().equals("e7486945-fce9-4142-8f09-99920d3727c9")) {
            // As with the other intent-taking branches, the handler and the intent are the only
            // inputs this branch gives the task.
            task = new WatchfaceImportHandler(this, intent);
        } else if (intent.getAction().equals("9cc394ee-ccb5-46ce-bc08-11553ad57576")) {
            task = new SetStepGoalTask(this, intent);
        } else if (intent.getAction().equals("37042435-7106-479e-9583-b54dd3ae5308")) {
            task = new StepTrackingTask(this, intent);
        } else if (intent.getAction().equals("5be6410e-82db-48b2-aea5-f1b398e2a136")) {
            task = new ResumeOrPromptRunnable(this);
        } else if (intent.getAction().equals("ca06705b-bdbb-4d83-af77-204241b72a4e")) {
            task = new RefreshIfActiveRunnable(this);
        } else if (intent.getAction().equals("d94f1ab3-fcd4-4146-9958-2e8a394aebb1")) {
            task = new DispatchExtrasRunnable(this, intent);
        } else if (intent.getAction().equals("7b886b13-8751-456b-9bd1-3e9dc9eebe8a")) {
            task = new InvokeRemoteRunnable(this);
        } else if (intent.getAction().equals("7f190b0e-f982-4bf0-b502-c8b59214f77e")) {
            task = new PlayMusicUriRunnable(this, intent);
        } else if (intent.getAction().equals("8c639ee0-9ca0-4405-a0fe-21865d5aea92")) {
            task = new WorkoutSyncRunnable2(this, intent);
        } else if (intent.getAction().equals("69770de5-56ab-4402-9090-1716de993f06")) {
            task = new SendValueBroadcastTask(this);
        } else if (intent.getAction().equals("be19c6e9-d328-4847-a273-96947eca0141")) {
            task = new SendTestNotificationTask(this);
        } else if (intent.getAction().equals("da561deb-2ce6-4912-ba9a-7ff99f59e960")) {
            task = new ValueDispatchTask(this, intent);
        } else if (intent.getAction().equals("3cf499d6-9a23-40b5-97c6-120e8aebcc5b")) {
            task = new FlushTask(this);
        } else if (intent.getAction().equals("2cf7aa6a-3c3b-4107-b27b-b5ac77f4f4b7")) {
            task = new ServiceRebindTask(this);
        } else if (intent.getAction().equals("b37d740c-3e17-4571-b9ac-b68bd8463c6c")) {
            task = new SendBroadcastTask(this);
        } else if (intent.getAction().equals("c50a4d8b-5758-43a4-849f-155d9cf89fb4")) {
            task = new ResumeTask(this);
        } else if (intent.getAction().equals("a95f26a6-dd6d-44dd-9e55-3c3802d710e2")) {
            task = new ClearTask(this);
        } else if (intent.getAction().equals("2afb95af-0c51-4c01-ada1-6ad677cfb33f")) {
            task = new SetCodeTask(this, intent);
        } else if (intent.getAction().equals("dc8cbb68-4a32-41ea-b235-78ae721fe8c0")) {
            task = new DeviceCheckRunnable(this);
        } else if (intent.getAction().equals("61f4bb63-8187-4ebe-898a-410e773ca0bd")) {
            task = new FinishWorkoutRunnable(this);
        } else if (intent.getAction().equals("3fdab696-6097-4f8a-86d8-9ed09baf0730")) {
            task = new StopGattRunnable(this);
        } else if (intent.getAction().equals("b1183485-0803-40c4-90f2-5eaa1073059c")) {
            task = new CallRequestRunnable(this);
        } else if (intent.getAction().equals("46166f65-e183-4aae-9228-95d93da98722")) {
            task = new StatusBroadcastRunnable(this);
        } else if (intent.getAction().equals("eddbdcb0-5aee-4db8-a41e-58a83c65cc1e")) {
            task = new SyncDataTask(this, intent);
        } else if (intent.getAction().equals("05722ef6-3b6d-4593-a530-d6afd5256405")) {
            // The handler receives the intent and this receiver, like the task branches around it,
            // and is started through the same thread path below.
            task = new MusicStateHandler(this, intent);
        } else if (intent.getAction().equals("48e84641-8e20-4bee-a194-6255eb242897")) {
            // Handled inline with no task. When getConnection returns null the broadcast is
            // ignored without logging; otherwise the write happens on the receiving thread before
            // onReceive returns.
            if (BaseService.getConnection(service) != null) {
                // The arguments are fixed, so this action carries no data from the intent into the
                // write.
                BaseService.getConnection(service).writeParam(0, 300);
            }
        } else if (intent.getAction().equals("2eba594a-4628-4fea-961a-21afcea79e3a")) {
            task = new ToastMessageTask(this, intent);
        } else if (intent.getAction().equals("57914e43-3b97-4cca-a402-30dd1bd459dd")) {
            task = new EventForwardRunnable(this, intent);
        } else if (intent.getAction().equals("178f2106-1ffa-11e9-ab14-d663bd873d93")) {
            task = new ClearSessionRefsRunnable(this);
        } else if (intent.getAction().equals("6c88820d-54e9-4aaa-abfc-ee2c38a5da99")) {
            task = new StartProjectionServiceRunnable(this, intent);
        } else if (intent.getAction().equals("b89d114d-c256-4c73-bafd-2fd1f0c3821b")) {
            task = new StartMediaProjectionRunnable(this, intent);
        } else if (intent.getAction().equals("6d345e57-31af-4f2c-840b-a52a7e0151ba")) {
            task = new StartNotifyServiceRunnable(this, intent);
        } else if (intent.getAction().equals("cffdd001-9c96-4da6-9e11-aa3949428eb4")) {
            task = new FinishSessionRunnable(this, intent);
        } else if (intent.getAction().equals("e2cadd4c-959a-4a1b-914c-2a69aeb1bda7")) {
            task = new ForwardDataTask(this, intent);
        } else if (intent.getAction().equals("3875218e-c02d-4475-9863-7bb567063ec7")) {
            task = new HandleTypeTask(this, intent);
        } else if (intent.getAction().equals("cae25663-30a1-4a91-91d4-08bccc36d6a0")) {
            task = new UpdateStatsAndNotifyTask(this);
        } else if (intent.getAction().equals("3d73c383-023a-448b-a451-30a04647fa2c")) {
            task = new ReloadTask(this);
        } else if (intent.getAction().equals("18e6481c-b20e-4979-af0e-dd6d827a8e8e")) {
            task = new SetRingerModeTask(this, intent);
        } else if (intent.getAction().equals("2ffe092c-8f7f-45f5-afc7-9504aee6454f")) {
            task = new PictureTask(this, intent);
        } else if (intent.getAction().equals("f0949eaf-2293-4402-ad89-d6f0fbe198f2")) {
            // The start and stop branches nearby are separate actions, so each broadcast starts
            // its own thread. Nothing here orders a stop after a start that is still running.
            task = new StartSessionTask(this);
        } else if (intent.getAction().equals("7cc44d07-5594-45dd-8636-5eaa1c054dd1")) {
            task = new StopSessionTask(this);
        } else if (intent.getAction().equals("4bd9980d-fe0e-48f7-9338-6ab2c008a881")) {
            task = new SyncStartRunnable(this);
        } else if (intent.getAction().equals("1d43a267-6aa6-46b6-8c9a-f004251adf82")) {
            task = new ClearQueueRunnable(this);
        } else if (intent.getAction().equals("e049b395-5d46-4745-865f-9ce1454a81e6")) {
            task = new SyncForceRunnable(this, intent);
        } else if (intent.getAction().equals("012fd287-c26a-4402-9780-573d8cefd190")) {
            task = new PollRunnable(this);
        } else if (intent.getAction().equals("f013a576-20ad-471b-85ff-0caee19c7081")) {
            task = new ShutdownRunnable2(this);
        } else if (intent.getAction().equals("21159446-1bc4-4334-9708-a5c89eb34f2c")) {
            task = new FinishRunnable(this, intent);
        } else if (intent.getAction().equals("a5334a3f-4c3f-41da-94b9-43022b475a7e")) {
            task = new ShowStatusTask(this, intent);
        } else if (intent.getAction().equals("498b5170-a8ef-4603-abc0-f3220951bf28")) {
            task = new StringLookupTask(this, intent);
        } else if (intent.getAction().equals("42d67a72-6ce0-4c9b-bbd6-f400120910a5")) {
            task = new ParcelableDeliverTask(this, intent);
        } else if (intent.getAction().equals("f5c6afcd-ad13-4376-9161-b4c242040859")) {
            task = new SendDeviceBroadcastRunnable(this);
        } else if (intent.getAction().equals("6eee4bc7-fa69-46e9-a2d4-2a85178be895")) {
            task = new HandleTimerRunnable(this, intent);
        } else if (intent.getAction().equals("492c4b37-1968-4827-8b58-0bc202dd9eb5")) {
            task = new ProcessPreferenceExtraRunnable(this, intent);
        } else if (intent.getAction().equals("39b4cd9f-aead-4195-81db-10f8d68425fe")) {
            task = new SendPreferenceRunnable(this);
        } else if (intent.getAction().equals("ad5622d5-3262-4327-84ec-1fc4a9ecfba0")) {
            task = new ConnectDeviceRunnable(this, intent);
        } else if (intent.getAction().equals("5f8611f6-1284-4a62-95f8-ed4a50bbec68")) {
            task = new ResetIdleTimerTask(this, intent);
        } else if (intent.getAction().equals("44ee4cec-0b6e-42b7-9ed6-257e8744673e")) {
            task = new ApplyPreferencesTask(this);
        } else if (intent.getAction().equals("1be9c7d5-a7f9-43b0-b6cf-27be94b7c5c2")) {
            task = new MarkLastActiveTask(this);
        } else if (intent.getAction().equals("891926e7-6522-41ef-bb17-2633a3f5f0da")) {
            task = new SelectStartModeTask(this);
        } else if (intent.getAction().equals("73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6")) {
            task = new ResetCounterTask(this);
        } else if (intent.getAction().equals("28bf50b3-5bf3-4a7f-97ca-128c830804e4")) {
            task = new ResetTimestampTask(this);
        } else if (intent.getAction().equals("1051a7b6-52e7-4882-934f-523edd54059a")) {
            task = new StartTask(this);
        } else if (intent.getAction().equals("5c3ef9bc-0242-42c3-969f-9cf3ad509c1f")) {
            task = new SendFileTask(this, intent);
        } else if (intent.getAction().equals("b22acfee-edc6-4bbc-82a7-d031f458b739")) {
            task = new CloseTask(this);
        } else if (intent.getAction().equals("348f4da6-4e44-4893-9268-fe1da6e97f67")) {
            task = new CancelTask(this);
        } else if (intent.getAction().equals("5ae2492a-3fc1-41aa-bc78-afaed68e155c")) {
            task = new LogMessageRunnable(this, intent);
        } else if (intent.getAction().equals("2dc19233-078f-4f54-8fda-7559a2cb18a9")) {
            task = new BrightnessRunnable(this);
        } else if (intent.getAction().equals("81ccf656-c80a-4aaa-a02b-e529a52d44c7")) {
            task = new ShutdownRunnable(this);
        } else if (intent.getAction().equals("4db19f04-0542-4e7f-a229-801b360f0a28")) {
            task = new FirmwareCheckRunnable(this);
        } else if (intent.getAction().equals("ce35fc4d-b361-4c67-8e0a-0f0957414070")) {
            // The task receives the intent; starting any more threads of its own is up to that
            // task, not this dispatcher.
            task = new SpawnIntentWorkerRunnable(this, intent);
        } else if (intent.getAction().equals("274bd823-a42a-4df0-8607-3ca88dcd147d")) {
            task = new UriThreadRunnable(this, intent);
        } else if (intent.getAction().equals("97a6410c-8769-4915-89dc-728bf7cd50ef")) {
            task = new ReminderSetTask(this, intent);
        } else if (intent.getAction().equals("7d4b8f65-0f13-40c9-a358-4b5022ee24c4")) {
            task = new ReminderCancelTask(this, intent);
        } else if (intent.getAction().equals("a8405c7c-e049-416c-89ae-51c1982b50aa")) {
            task = new ReadyStateTask(this, intent);
        } else if (intent.getAction().equals("5aa6b1fa-7604-4ec8-ba36-a54fbd842290")) {
            task = new StopServiceRunnable(this);
        } else if (intent.getAction().equals("429bd5f8-16c0-42a0-bbd9-d049bcd83e58")) {
            task = new ResetCountersRunnable(this);
        } else if (intent.getAction().equals("17346cb6-3627-4b28-8a14-0ffbfa1a01e1")) {
            // Last branch of the chain. An action matching none of the branches leaves task null
            // and falls through to the check below with no effect.
            task = new RunCommandsRunnable(this, intent);
        }

        // Only branches that assigned a task reach the thread start; the inline branches and the
        // failed "dateTime" check all leave it null.
        if (task != null) {
            // Each broadcast gets a fresh, unpooled thread and onReceive does not wait for it.
            // Tasks from broadcasts in quick succession can therefore run at the same time and
            // finish in any order. The task runs through RunnableDelegateRunnable together with
            // this handler rather than being passed to the Thread directly.
            new Thread(new RunnableDelegateRunnable(this, task)).start();
        }
    }

}
