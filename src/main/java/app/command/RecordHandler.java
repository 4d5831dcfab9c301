/*
 * Turns decoded device records into typed sample wrappers and hands selected ones to
 * DeviceDataSaver. Raw data blobs are written to a per-clock-source workout file through sendData.
 * Each process method walks its input, keeps only entries whose fields are non-null and within the
 * ranges it checks, and builds one wrapper per accepted entry. The ClockSource supplies the offset
 * and current time used to bound and align records. Only dispatchEvents, processSessions and
 * handleSyncRequest can return false; the other boolean methods end with true.
 */
package app.command;

import java.util.ArrayList;
import java.util.List;

import app.audio.DeviceDataSaver;
import app.brasator.ClockSource;
import app.brasator.SportReport;
import app.lookup8.BitUtils;
import app.model4.ColorStyle;
import app.model4.ConfigRecord;
import app.model4.PagedQuery;
import app.model4.Point2;
import app.model4.SensorReading;
import app.model4.SessionState;
import app.model4.TaskOptions;
import app.model4.TimedValue;
import app.model4.VehicleTelemetry;
import app.model4.Measure;
import app.timing.ActivityRecord;
import app.timing.CountedEvent;
import app.timing.CountedInterval;
import app.timing.CountedSegment;
import app.timing.Counters;
import app.timing.EventBatch;
import app.timing.FloatSample;
import app.timing.FloatSpan;
import app.timing.HeartRateRange;
import app.timing.LevelSample;
import app.timing.ListSegment;
import app.timing.PagedResult;
import app.timing.PercentSample;
import app.timing.RecordBase;
import app.timing.ScoredEvent;
import app.timing.SensorSample;
import app.timing.SleepSummary;
import app.timing.TimeRange;
import app.timing.TimeSpan;
import app.timing.WeightedSample;
import app.timing.WindowRecord;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.SleepHelper;
import sleep.data.SleepData;

public final class RecordHandler {
  public final String tag = RecordHandler.class.getSimpleName();

  /**
   * Static entry point that forwards to sendData. Bit 0x8 of flags forces the save flag to true,
   * so flags 9 gives true, while flags 1 passes sendAck through unchanged.
   */
  public static boolean handleWithDefault(
      RecordHandler handler,
      String id,
      ClockSource clockSource,
      byte[] data,
      boolean sendAck,
      int flags) {
    return handler.sendData(id, clockSource, data, 0 == (8 & flags) ? sendAck : true);
  }

  /**
   * Maps set bits to 1-based positions. Bits 0 to 15 of the low word give 1 to 16, and bit 31
   * gives 17; bits 16 to 30 and the high 32 bits are ignored, so a value with only those bits set
   * yields an empty list. For 0x80000005 the result is [1, 3, 17].
   */
  public final List bitsToList(long bits) {
    List result = new ArrayList();

    // Zero yields null rather than an empty list, and handleSyncRequest stores that null as its
    // items.
    if (bits == 0L) {
      return null;
    }

    int value = (int) bits;
    for (int i = 0; i < 16; i++) {
      if (((1 << i) & value) != 0) {
        ListUtils.append(result, i + 1);
      }
    }

    if (0 != (bits & 0x80000000L)) {
      ListUtils.append(result, 17);
    }

    return result;
  }

  /** Sorts converted events into segment lists by their type (1 to 5). */
  public final boolean dispatchEvents(String id, ClockSource clockSource, List events) {
    // An empty list or an empty id returns false before anything is converted.
    if (events.isEmpty() || id.length() == 0) {
      return false;
    }

    ArrayList<ListSegment> sleepSegments = new ArrayList<>();
    ArrayList<ListSegment> nonRemSegments = new ArrayList<>();
    ArrayList<ListSegment> remSegments = new ArrayList<>();
    ArrayList<ListSegment> awakeSegments = new ArrayList<>();
    ArrayList<TimeRange> editSegments = new ArrayList<>();

    for (SleepSummary e : (List<SleepSummary>) events) {
      // The type code comes from getMinutes. Codes 1 to 4 go into the rem, non-rem, sleep and
      // awake lists, 5 goes into the edit list, and any other value is dropped.
      int type = e.getMinutes();
      // The casts below require SessionConverter to return a ListSegment for types 1 to 4 and a
      // TimeRange for type 5; otherwise a ClassCastException leaves the method.
      RecordBase wrapper = SessionConverter.convert(e);

      // Entries the converter cannot map come back null and are skipped.
      if (wrapper == null) continue;

      if (type == 1) {
        remSegments.add((ListSegment) wrapper);
      } else if (type == 2) {
        nonRemSegments.add((ListSegment) wrapper);
      } else if (type == 3) {
        sleepSegments.add((ListSegment) wrapper);
      } else if (type == 4) {
        awakeSegments.add((ListSegment) wrapper);
      } else if (type == 5) {
        editSegments.add((TimeRange) wrapper);
      }
    }

    long offset = clockSource.getOffset();

    if (!nonRemSegments.isEmpty()) {
      ListSegment[] data = nonRemSegments.toArray(new ListSegment[0]);
    }

    if (!remSegments.isEmpty()) {
      ListSegment[] data = remSegments.toArray(new ListSegment[0]);
    }

    if (!sleepSegments.isEmpty()) {
      ListSegment[] data = sleepSegments.toArray(new ListSegment[0]);
    }

    if (!editSegments.isEmpty()) {
      TimeRange[] data = editSegments.toArray(new TimeRange[0]);
    }

    return true;
  }

  /**
   * Saves the raw records as heart data first. It then fans each ColorStyle record out to several
   * sample lists, depending on which fields are set and in range, and finally saves four of those
   * lists as vitals.
   */
  public final boolean processRecords(String id, ClockSource clockSource, List records) {
    DeviceDataSaver.instance.saveHeartRecords(clockSource, records);

    int offset = clockSource.getOffset();
    ArrayList<ActivityRecord> stepRecords = new ArrayList<>();
    ArrayList<WeightedSample> distanceData = new ArrayList<>();
    ArrayList<CountedEvent> caloriesData = new ArrayList<>();
    ArrayList<LevelSample> sportDataSyncList = new ArrayList<>();
    ArrayList<TimeSpan> rawStepList = new ArrayList<>();
    ArrayList<PercentSample> calculatedStepList = new ArrayList<>();
    ArrayList<CountedSegment> spo2List = new ArrayList<>();
    ArrayList<CountedInterval> bloodPressureList = new ArrayList<>();
    // limitTime is the value startOfDay returns for the current clock time and offset, moved
    // forward by dayLengthSeconds. Records stamped at or after it are skipped.
    long timestamp = TimeUtils.startOfDay(clockSource.getTimeMillis(), offset);
    timestamp += TimeUtils.dayLengthSeconds();
    long limitTime = timestamp;

    for (ColorStyle record : (List<ColorStyle>) records) {
      long timestampRecord = record.getTimestamp();
      if (timestampRecord >= limitTime) {
        continue;
      }

      // A positive border width is the step count. Distance and calories default to 0 when their
      // fields are null, and the same record can still feed the lists below.
      if (record.getBorderWidth() != null && record.getBorderWidth() > 0) {
        int stepCount = record.getBorderWidth();
        int distance =
            (record.getAlphaChannel() == null) ? 0 : (int) record.getAlphaChannel().intValue();
        float calories = (record.getBlue() == null) ? 0 : (float) record.getBlue().intValue();
        ActivityRecord wrapper = new ActivityRecord(timestampRecord, stepCount, distance, calories);
        stepRecords.add(wrapper);
      }

      // Blue is reused here: any positive value also becomes a WeightedSample, independent of the
      // step check above.
      if (record.getBlue() != null && record.getBlue() > 0) {
        WeightedSample wrapper = new WeightedSample(timestampRecord, record.getBlue());
        distanceData.add(wrapper);
      }

      // Everything in this block, including the hue check, runs only when contrast is positive. A
      // record with hue 50 but contrast 0 produces no PercentSample.
      if (record.getContrast() != null && record.getContrast() > 0) {
        int contrast = record.getContrast();
        {
          CountedEvent wrapper = new CountedEvent(timestampRecord, contrast);
          caloriesData.add(wrapper);
        }
        {
          // isVisible is a Boolean, so null counts as false; gamma defaults to 0.
          if (record.isVisible() != null && record.isVisible()) {
            int val = (record.getGamma() != null) ? record.getGamma() : 0;
            LevelSample wrapper = new LevelSample(record.getTimestamp(), contrast, val);
            sportDataSyncList.add(wrapper);
          }
        }

        if (record.getHue() != null && (record.getHue() > 0 && record.getHue() <= 100)) {
          int hue = record.getHue();
          PercentSample wrapper = new PercentSample(record.getTimestamp(), hue);
          // Saturation and brightness are attached only together, when saturation is positive and
          // brightness is non-null; otherwise the sample keeps just the hue.
          if (record.getSaturation() != null
              && (record.getSaturation() > 0)
              && record.getBrightness() != null) {
            int saturationLevel = record.getSaturation();
            wrapper.setSaturation(saturationLevel);
            wrapper.setBrightness(record.getBrightness());
          }
          calculatedStepList.add(wrapper);
        }
      }

      // Red values 3, 4 and 5 each add a TimeSpan holding only the timestamp; other values are
      // ignored.
      if (record.getRed() != null && record.getRed() >= 3 && record.getRed() <= 5) {
        TimeSpan wrapper = new TimeSpan(record.getTimestamp());
        rawStepList.add(wrapper);
      }

      // Opacity, like border radius below, must fall in 1 to 100 inclusive, so 0 or 101 is
      // dropped.
      if (record.getOpacity() != null && (record.getOpacity() > 0 && record.getOpacity() <= 100)) {
        bloodPressureList.add(
            new CountedInterval(record.getTimestamp(), (int) record.getOpacity()));
      }

      if (record.getBorderRadius() != null
          && (record.getBorderRadius() > 0 && record.getBorderRadius() <= 100)) {
        spo2List.add(new CountedSegment(record.getTimestamp(), (int) record.getBorderRadius()));
      }
    }

    if (!stepRecords.isEmpty()) {
      ActivityRecord[] stepList = stepRecords.toArray(new ActivityRecord[0]);
    }

    if (!distanceData.isEmpty()) {
      WeightedSample[] list = distanceData.toArray(new WeightedSample[0]);
    }

    if (!caloriesData.isEmpty()) {
      CountedEvent[] list = caloriesData.toArray(new CountedEvent[0]);
    }

    if (!sportDataSyncList.isEmpty()) {
      LevelSample[] list = sportDataSyncList.toArray(new LevelSample[0]);
    }

    if (!rawStepList.isEmpty()) {
      TimeSpan[] list = rawStepList.toArray(new TimeSpan[0]);
    }

    if (!calculatedStepList.isEmpty()) {
      PercentSample[] list = calculatedStepList.toArray(new PercentSample[0]);
    }

    if (!spo2List.isEmpty()) {
      CountedSegment[] list = spo2List.toArray(new CountedSegment[0]);
    }

    if (!bloodPressureList.isEmpty()) {
      CountedInterval[] list = bloodPressureList.toArray(new CountedInterval[0]);
    }

    // The four lists are passed even when empty, so saveVitals receives empty lists rather than
    // null.
    DeviceDataSaver.instance.saveVitals(
        clockSource,
        stepRecords,
        caloriesData,
        spo2List,
        bloodPressureList);

    return true;
  }

  /**
   * Saves the day summary first, then derives wrappers from its optional fields, anchored at the
   * record's day start.
   */
  public final boolean processSummary(String id, ClockSource clockSource, VehicleTelemetry record) {
    DeviceDataSaver.instance.saveDaySummary(clockSource, record);

    int offset = clockSource.getOffset();
    long stamp = record.getStartCode();
    // dayStart comes from the record's own start code and step size rather than from the clock
    // source offset, so the hour intervals below align to it.
    long dayStart = TimeUtils.startOfDay(stamp, record.getStepSize());

    clockSource.refresh();

    if (record.getOilPressure() != null
        && record.getOilPressure() > 0
        && record.getOdometer() != null
        && record.getOdometer() > 0L) {
      record.getStartCode();
      record.getOdometer();
      record.getOilPressure();
    }

    if (record.getBestLap() != null
        && record.getBestLap() > 0
        && record.getSectorTime() != null
        && record.getSectorTime() > 0) {
      record.getStartCode();
      record.getSectorTime();
      record.getBestLap();
    }

    if (record.getSpeedLimit() != null
        && record.getSpeedLimit() > 0
        && record.getElapsedTime() != null
        && record.getElapsedTime() > 0) {
      record.getStartCode();
      record.getElapsedTime();
      record.getSpeedLimit();
    }

    if (record.getSectorIndex() != null
        && record.getSectorIndex() > 0
        && record.getTotalTime() != null
        && record.getTotalTime() > 0) {
      record.getStartCode();
      record.getTotalTime();
      record.getSectorIndex();
    }

    if (record.getTireTemp() != null && record.getTireTemp() > 0) {
      record.getStartCode();
      record.getTireTemp();
    }

    // Exactly three bytes are required; null or any other length skips the hourly intervals.
    if (record.getTelemetry() != null && record.getTelemetry().length == 3) {
      ArrayList<TimeRange> intervalList = new ArrayList<>();
      // each set bit of the three bytes marks one hour of the day
      for (int x = 0; x < 3; x++) {
        byte data = record.getTelemetry()[x];
        for (int i = 0; i < 8; i++) {
          int val = (BitUtils.bitAnd(data, (1 << i)) > 0) ? (1) : (0);
          if (val > 0) {
            // Byte x, bit i is hour x*8+i. For example, byte 1, bit 2 is hour 10, giving the range
            // dayStart+36000 to dayStart+39600.
            int position = 3600 * ((x * 8) + i);
            long finalStart = dayStart + (long) position;
            int duration = 3600;
            long finalEnd = finalStart + duration;

            TimeRange wrapper = new TimeRange(finalStart, finalEnd);
            intervalList.add(wrapper);
          }
        }
      }

      if (!intervalList.isEmpty()) {
        TimeRange[] list = intervalList.toArray(new TimeRange[0]);
      }
    }

    if (record.getPing() != null && record.getPing() > 0) {
      int min = record.getPing();
      HeartRateRange wrapper = new HeartRateRange(dayStart, min);
      wrapper.setAverage(record.getHorsepower());
      wrapper.setPeak(record.getRpm());
    }

    // Counters are built only for a positive clutch value; steering, gear and brake each default
    // to 0 when null.
    if (record.getClutch() != null && record.getClutch() > 0) {
      int stepCount = (record.getSteering() != null) ? record.getSteering().intValue() : 0x00;
      int distance = (record.getGear() != null) ? record.getGear().intValue() : 0x00;
      int calories = (record.getBrake() != null) ? record.getBrake().intValue() : 0x00;
      int activeTime = (record.getClutch() != null) ? record.getClutch().intValue() : 0x00;
      Counters wrapper =
          new Counters(
              dayStart,
              stepCount,
              distance,
              calories,
              activeTime,
              record.getDownforce(),
              record.getBoost());
    }

    return true;
  }

  /**
   * Returns true without saving when there are no entries. Otherwise the entries are analysed into
   * sessions and saved as a sleep list.
   */
  public final boolean processLogs(String id, ClockSource clockSource, ConfigRecord record) {
    List sleepList = record.getEntries();

    if ((sleepList == null) || sleepList.isEmpty()) {
      return true;
    }
    {
      int sportOffset = clockSource.getOffset();
      // The batch is stamped with the current clock time and the record's end code. It carries the
      // record's level as flags and its entries as items before SleepAnalyzer builds segments from
      // it.
      EventBatch sleepSummary = new EventBatch(clockSource.getTimeMillis(), record.getEndCode());
      sleepSummary.setFlags(record.getLevel());
      sleepSummary.setItems(record.getEntries());
      List sessions = SleepAnalyzer.INSTANCE.buildSegments(sleepSummary);

      DeviceDataSaver.instance.saveSleepList(
          BleConnectionManager.getInstance().context, sessions, clockSource, record);
    }

    return true;
  }

  public final boolean handleSyncRequest(
      String id, ClockSource clockSource, byte[] data, PagedQuery request) {
    // When the query says more data must be fetched, the method returns false and writes nothing.
    // Otherwise it copies the paging fields into a PagedResult and writes data.
    if (request.shouldFetchMore()) {
      return false;
    }

    PagedResult record = new PagedResult(clockSource);
    record.setTotalBytes(request.getTotalBytes());
    record.setLimit(request.getLimit());
    record.setPageSize(request.getPageSize());
    record.setMaxValue(request.getMaxValue());
    // A null last index is treated as 0, which bitsToList turns into a null item list.
    long val = (request.getLastIndex() != null) ? request.getLastIndex() : 0;
    List list = bitsToList(val);

    record.setItems(list);
    record.setOffset(request.getOffset());
    record.setMinValue(request.getMinValue());

    // The save flag is fixed to true here, whatever the caller wants.
    sendData(id, clockSource, data, true);
    return true;
  }

  /**
   * Writes the data blob to the file for the given clock source.
   *
   * @param id - Intent ID
   * @param clockSource - clock source
   * @param data - Data blob to write
   * @param saveFile - File flag
   * @return boolean
   */
  public final boolean sendData(String id, ClockSource clockSource, byte[] data, boolean saveFile) {
    // The target is the file that fileForWorkout picks for the app context and clockSource, and
    // replaceFile receives data as its contents. True is returned once that call returns.
    WorkoutFiles.replaceFile(
        WorkoutFiles.fileForWorkout(BleConnectionManager.getInstance().getAppContext(), clockSource),
        data);
    return true;
  }

  /**
   * Dispatches each TimedValue by its code. Codes 1 to 3 need a positive Integer, 4 a Point2 with
   * at least one coordinate, and 5 a Measure; a value of the wrong type, or any other code, is
   * skipped.
   */
  public final boolean processTypedItems(String id, ClockSource clockSource, List records) {
    long offset = clockSource.getOffset();
    ArrayList<CountedEvent> pairList0 = new ArrayList<>();
    ArrayList<CountedInterval> pairList1 = new ArrayList<>();
    ArrayList<CountedSegment> pairList2 = new ArrayList<>();
    ArrayList<FloatSpan> list = new ArrayList<>();
    ArrayList<WindowRecord> spo2List = new ArrayList<>();

    for (TimedValue record : (List<TimedValue>) records) {
      Object data = record.getValue();
      int type = record.getCode();

      if (type == 1) {
        if (data instanceof Integer) {
          Integer val = (Integer) data;
          if (val > 0) {
            CountedEvent wrapper = new CountedEvent(record.getTimestamp(), val);
            pairList0.add(wrapper);
          }
        }
      } else if (type == 2) {
        if (data instanceof Integer) {
          Integer val = (Integer) data;
          if (val > 0) {
            CountedInterval wrapper = new CountedInterval(record.getTimestamp(), val);
            pairList1.add(wrapper);
          }
        }
      } else if (type == 3) {
        if (data instanceof Integer) {
          Integer val = (Integer) data;
          if (val > 0) {
            CountedSegment wrapper = new CountedSegment(record.getTimestamp(), val);
            pairList2.add(wrapper);
          }
        }
      } else if (type == 4) {
        if (data instanceof Point2) {
          Point2 val = (Point2) data;
          // A point with only one coordinate set is kept, and the null other coordinate is passed
          // through to FloatSpan.
          if (val.getY() != null || val.getX() != null) {
            FloatSpan wrapper = new FloatSpan(record.getTimestamp(), val.getX(), val.getY());
            list.add(wrapper);
          }
        }
      } else if (type == 5) {
        if (data instanceof Measure) {
          Measure spo2 = (Measure) data;
          WindowRecord wrapper =
              new WindowRecord(record.getTimestamp(), spo2.getPrimary(), spo2.getSecondary());
          // A major value of 0 or below becomes null instead of a maximum, while the minor value
          // is copied as is.
          wrapper.setMaxValue((spo2.getMajorValue() > 0) ? spo2.getMajorValue() : null);
          wrapper.setMinValue(spo2.getMinorValue());
          spo2List.add(wrapper);
        }
      }
    }

    pairList0.isEmpty();
    pairList1.isEmpty();
    pairList2.isEmpty();
    list.isEmpty();
    spo2List.isEmpty();

    return true;
  }

  public final boolean uploadRecord(String id, ClockSource clockSource, TaskOptions record) {
    // Acts only when level, timeout and deadline are all positive. applyTimeOffset runs on the
    // record before saveSleep receives it, and true is returned either way.
    if ((record.getLevel() > 0) && record.getTimeoutMillis() > 0 && record.getDeadlineMillis() > 0) {
      SleepHelper.getInstance()
          .applyTimeOffset(BleConnectionManager.getInstance().context, record);

      DeviceDataSaver.instance.saveSleep(
          BleConnectionManager.getInstance().context, record, clockSource);
    }

    return true;
  }

  public final boolean processRawData(ClockSource clockSource, byte[] data, SessionState info) {
    SleepData finalRecord =
        SleepRecordProcessor.INSTANCE.processSleepRecord(clockSource, data, info);
    // Sleep sessions are saved only when processSleepRecord returns a record; a null result still
    // returns true.
    if (finalRecord != null) {
      DeviceDataSaver.instance.saveSleepSessions(
          BleConnectionManager.getInstance().context, finalRecord, clockSource, info);
    }

    return true;
  }

  public final boolean processMetrics(ClockSource clockSource, SportReport record) {
    // VO2 max and running indicator wrappers are built only for positive values. The record's
    // buffer, lap, speed and training data are then flushed before the record goes to saveWorkout.
    if (record.getVo2max() != null && record.getVo2max() > 0) {
      ScoredEvent wrapper = new ScoredEvent(record.getTimeStamp(), record.getVo2max());

      wrapper.setScore(record.getVo2maxLevel());
    }

    if (record.getRunningIndicator() != null && record.getRunningIndicator() > 0.0F) {
      long timestamp = record.getTimeStamp();
      Float peakSpeed = record.getRunningIndicator();
      FloatSample sample = new FloatSample(timestamp, peakSpeed.floatValue());
      sample.setPeakValue(record.getRunningIndicatorLevel());
    }

    record.flushBuffer();
    record.flushLap();
    record.flushSpeed();
    record.flushTraining();

    DeviceDataSaver.instance.saveWorkout(
        BleConnectionManager.getInstance().getAppContext(), clockSource, record);

    return true;
  }

  public final boolean processSessions(String id, ClockSource clockSource, List records) {
    // Returns false on an empty list or an empty id. Otherwise each SensorReading's fields are
    // copied into a SensorSample built from its timestamp and brightness.
    if (records.isEmpty() || id.length() == 0) {
      return false;
    }

    ArrayList<SensorSample> list = new ArrayList<>();
    for (SensorReading record : (List<SensorReading>) records) {
      SensorSample wrapper = new SensorSample(record.getTimestamp(), record.getBrightness());
      wrapper.setTemperature(record.getTemperature());
      wrapper.setHumidity(record.getHumidity());
      wrapper.setNoise(record.getNoise());
      wrapper.setCo2(record.getCo2());
      wrapper.setLight(record.getLight());
      wrapper.setPressure(record.getPressure());
      wrapper.setSignal(record.getSignal());
      wrapper.setBattery(record.getBattery());
      wrapper.setVoc(record.getVoc());
      wrapper.setSampleCount(record.getSampleCount());

      list.add(wrapper);
    }

    long offset = clockSource.getOffset();

    if (!list.isEmpty()) {
      SensorSample[] sampleList = list.toArray(new SensorSample[0]);
    }

    return true;
  }
}
