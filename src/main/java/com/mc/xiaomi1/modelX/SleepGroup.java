/*
 * A Sleep that can stand for several child sleeps kept in a raw list. When that list has entries,
 * both loaders query the database singleton once per child, over the child's start and end widened
 * by one second on each side. The results are joined in list order. With no children, both loaders
 * defer to Sleep's own versions. The two merged helpers build a throwaway group around a given
 * list, reusing that path without touching this group's list.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;

import com.mc.xiaomi1.NotifyDb;

import java.util.ArrayList;
import java.util.List;

public class SleepGroup extends Sleep {
    public static final List EMPTY_LIST = new ArrayList();
    public List sleeps = new ArrayList();

    public SleepGroup(long startTime, long endTime, int deepSleep) {
        super(startTime, endTime, deepSleep);
    }

    public SleepGroup() {
    }

    public List getSleeps() {
        return sleeps;
    }


    /**
     * The new group holds the given list itself, not a copy, so later changes to records show in
     * the group. A null or empty list makes its loaders fall back to Sleep's.
     */
    public static SleepGroup withRecords(long startTime, long endTime, int deepSleep, List records) {
        SleepGroup group = new SleepGroup(startTime, endTime, deepSleep);
        group.sleeps = records;
        return group;
    }


    @Override
    public List loadSegments(Context context, QueryOptions options) {

        if (sleeps != null && !sleeps.isEmpty()) {
            List tmpRecords = new ArrayList();

            // The list is raw, so an element that is not a Sleep fails here with
            // ClassCastException.
            for (Sleep exSleep : (List<Sleep>) sleeps) {

                // With paging on, offset and limit apply to each window separately, so three
                // children with a limit of 50 can return up to 150 records. Overlapping windows
                // can return the same record twice, because results are simply appended.
                if (options != null && options.isEnabled())

                    tmpRecords.addAll(

                            NotifyDb.getInstance()
                                    .getHeartDao()
                                    .getRange(exSleep.startTime - 1000, exSleep.endTime + 1000,
                                            options.getOffset(), options.getLimit()));

                else

                    tmpRecords
                            .addAll(NotifyDb.getInstance().
                                    getHeartDao().
                                    getBetween(exSleep.startTime - 1000, exSleep.endTime + 1000));
            }

            return tmpRecords;
        }




        // With a null or empty child list, Sleep's own implementation decides the result.
        return super.loadSegments(context, options);
    }

    @Override
    public List loadWindowIntervals(QueryOptions options) {

        // Mirrors loadSegments, but queries summaries instead of records, with the same one-second
        // padding.
        if (sleeps != null && !sleeps.isEmpty()) {
            List tmpRecords = new ArrayList();

            for (Sleep exSleep : (List<Sleep>) sleeps) {

                if (options != null && options.isEnabled())


                    tmpRecords.addAll(
                            NotifyDb.getInstance()
                                    .getSpo2Dao()
                                    .getSpo2Paged(exSleep.startTime - 1000,
                                            exSleep.endTime + 1000,
                                            options.getLimit(),
                                            options.getOffset()));

                else

                    tmpRecords.addAll(
                            NotifyDb.getInstance().getSpo2Dao()
                                    .getSpo2Between(exSleep.startTime - 1000,
                                            exSleep.endTime + 1000));
            }


            return tmpRecords;
        }

        return super.loadWindowIntervals(options);
    }

    // The heart records of the given sleeps, read window by window as loadSegments reads them.
    public List loadMergedHeart(Context context, List sleepList, QueryOptions options) {
        // The inherited sourceType is passed as the constructor's deepSleep argument. This group's
        // own sleeps field is not changed.
        return withRecords(startTime, endTime, sourceType, sleepList).loadSegments(context, options);
    }

    // The SpO2 summaries of the given sleeps, read window by window as loadWindowIntervals reads
    // them.
    public List loadMergedSummaries(Context context, List sleepList, QueryOptions options) {
        // Uses the same throwaway group as loadMergedHeart, so an empty or null sleepList falls
        // back to Sleep's loadWindowIntervals.
        return withRecords(startTime, endTime, sourceType, sleepList).loadWindowIntervals(options);
    }
}
