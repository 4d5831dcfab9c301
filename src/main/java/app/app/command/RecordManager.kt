/*
 * Routes decoded band packets, by their header fields, to parsing and storage. routeByKind is the
 * entry point. Category 0 goes through routeByDevice, which sends type 31 on to routeByType and
 * all other types through parseDefaultPacket and saveByCategory. Category 1 goes straight to
 * routeByType, which picks sample saving or detail parsing by kind. Each path parses the payload
 * with the shared RecordParser, then writes samples to the database daos or hands the parsed part
 * to the one RecordHandler held in saver, wrapping the outcome in an OpResult. The companion holds
 * the shared instance and a loader that rebuilds 60-second step records from a stored workout
 * file.
 */
package app.command

import android.content.Context
import app.brasator.ClockSource
import app.brasator.DecoderRegistry
import app.brasator.SportReport
import app.lookup8.FileUtils
import app.model4.ActivitySummary
import app.model4.RecordSample
import app.model4.Request
import app.model4.TrackSample
import com.mc.xiaomi1.NotifyDb
import com.mc.xiaomi1.modelX.GPS
import com.mc.xiaomi1.modelX.Heart
import com.mc.xiaomi1.modelX.Record
import com.mc.xiaomi1.modelX.Spo2
import com.mc.xiaomi1.modelX.WorkoutRecord
import com.mc.xiaomi1.modelXHelper.SampleChecker
import com.mc.xiaomi1.modelXHelper.WorkoutHelper
import recordparser.RecordParser

/**
 * Central dispatcher for band command packets.
 */
class RecordManager {
    /**
     * Holds the one shared RecordManager, so every caller routes through the same saver.
     */
    companion object {
        @JvmField
        val instance = RecordManager()
        @JvmField
        val TAG: String = RecordManager::class.java.simpleName

        @JvmStatic
        fun getInstance(): RecordManager {
            return instance
        }

        /**
         * Load workout records from file for a given timestamp.
         */
        @JvmStatic
        fun loadRecords(context: Context, timestamp: Long): List<Record>? {
            // Returns null when no file is found or the file is absent, but an empty list when the
            // file parses to nothing, so callers can tell a missing file from an empty one.
            val file = WorkoutFiles.fileFor(context, 0, timestamp) ?: return null
            if (!file.exists()) return null

            val data = FileUtils.readFileBytes(file, 25165824L)
            val records = ArrayList<Record>()
            val request = RecordParser.instance.parseAt(data, 0)
            // The file is parsed from position 0; a null result or a null attributes map ends here
            // with the empty list.
            val summaryMap = request?.attributes ?: return records

            for (entry in summaryMap.entries) {
                // The as? check only confirms a List; entries of any other shape are skipped.
                val summaries = entry.value as? List<ActivitySummary> ?: continue
                for (summary in summaries) {
                    // Summaries without a positive end time are left out entirely.
                    if (summary.endTime <= 0L) continue

                    val samples = summary.samples as? List<RecordSample> ?: continue
                    // last is reset for each summary, so a record never merges samples from two
                    // summaries.
                    var last: WorkoutRecord? = null

                    for (sample in samples) {
                        if (sample == null) continue
                        if (sample.createdAt <= 0L) continue
                        if (sample.experience == null) continue

                        // createdAt is in seconds; multiplying by 1000 gives the millisecond time
                        // that records use.
                        val ts = sample.createdAt * 1000L
                        // Samples merge while they fall within 60 seconds of the current record's
                        // first sample, not of the previous sample. For example, samples at 100 s,
                        // 130 s and 170 s with 5, 3 and 4 steps give ts 100000 and 130000, which
                        // is 30000 ms later, so steps become 8. The sample at 170000 is 70000 ms
                        // after the start, so the 8-step record is stored and a new 4-step record
                        // begins.
                        if (last != null && ts - last.time < 60000L) {
                            last.steps += sample.experience!!.toInt()
                        } else {
                            if (last != null) {
                                records.add(last)
                            }
                            last = WorkoutRecord(
                                ts,
                                NotifyDb.getSourceId(),
                                sample.experience!!.toInt()
                            )
                        }
                    }
                    // The last open record of each summary is flushed here, because the loop only
                    // stores a record when a new one starts.
                    if (last != null) {
                        records.add(last)
                    }
                }
            }
            return records
        }
    }

    /**
     * Single handler that receives every parsed result this class does not write to the database
     * itself.
     */
    val saver: RecordHandler = RecordHandler()

    /**
     * Routes a packet based on its top-level type.
     */
    fun routeByKind(header: ClockSource, payload: ByteArray?): OpResult {
        // category picks the route; any value other than 0 or 1 returns code 1, which OpResult
        // reports as a failure.
        val type = header.category
        if (type == 0) {
            return routeByDevice(header, payload)
        }
        if (type == 1) {
            return routeByType(header, payload)
        }
        return OpResult(1, "42f6ebaa-d4b6-449d-8f5a-ff961198dba9")
    }

    /**
     * Routes a packet based on its kind.
     */
    fun routeByDevice(header: ClockSource, payload: ByteArray?): OpResult {
        // Category-0 packets with type 31 share the sub-type routing used for category 1; all
        // other types go through full parsing by type and kind.
        return if (header.type == 31) {
            routeByType(header, payload)
        } else {
            parseDefaultPacket(header, payload)
        }
    }

    /**
     * Parses a default packet and delegates to the category-based saver.
     */
    fun parseDefaultPacket(header: ClockSource, payload: ByteArray?): OpResult {
        // A null parse result stops here with code -1; otherwise both the raw payload and the
        // parse result are passed on.
        val request = RecordParser.instance.parseBytes(
            payload,
            header.type, header.kind
        ) ?: return OpResult(-1, "a9fffe2f-8606-4fae-b359-194691c58efe")

        return saveByCategory(header, payload, request)
    }

    /**
     * Routes a packet based on its sub-type.
     */
    fun routeByType(header: ClockSource, payload: ByteArray?): OpResult {
        // Kinds 0 and 2 both go to saveSamples, where only kind 2 together with category 1 takes
        // the GPS branch.
        val subType = header.kind
        if (subType == 0 || subType == 2) {
            return saveSamples(header, payload)
        }
        if (subType == 1) {
            return parseDetailPacket(header, payload)
        }
        return OpResult(1, "899705cd-4a75-491e-b003-59ecde0c6da5")
    }

    /**
     * Saves GPS, heart rate and SpO2 samples from data packets.
     */
    fun saveSamples(header: ClockSource, payload: ByteArray?): OpResult {
        // Category-0 packets with type 31 and kind 2 arrive here too but fail this test, so they
        // are read as heart-rate and SpO2 summaries instead of tracks.
        if (header.category == 1 && header.kind == 2) {
            // Track samples are read from position 2 and grouped in the metadata map; the map key
            // is not used when building rows.
            val request = RecordParser.instance.parseAt(payload, 2)
            val sampleMap = request?.metadata
            if (sampleMap != null) {
                for (entry in sampleMap.entries) {
                    val type = entry.key
                    val samples = entry.value as? List<TrackSample> ?: continue
                    if (samples.isEmpty()) continue

                    // header.timestamp is in seconds, so base is the packet start in milliseconds.
                    val base = header.timestamp * 1000L

                    // Calculate time range
                    val span = Math.abs(samples[samples.size - 1].seed - samples[0].seed)

                    var duration = span
                    // A first seed below 3406000000 is taken as seconds and scaled to
                    // milliseconds; larger seeds keep the span as it is. For example, seeds 500
                    // and 560 give a span of 60 and a duration of 60000 ms, so with base 1000000
                    // the end is 1060000.
                    if (samples[0].seed < 3406000000L) {
                        duration *= 1000
                    }
                    val end = base + duration

                    // adjustment is the header's offset, converted by quarterHoursToSeconds, minus
                    // the phone's current offset in seconds. It is added to small seeds to move
                    // them onto the local clock.
                    val timezoneOffset = TimeUtils.quarterHoursToSeconds(header.offset)
                    val localOffset = TimeUtils.currentOffsetSeconds()
                    val adjustment = (timezoneOffset - localOffset).toLong()

                    val absoluteStart = adjustment + (samples[0].seed.toLong())
                    val absoluteEnd =
                        (adjustment + (samples[samples.size - 1].seed.toLong())) * 1000L

                    // The range is checked twice, once relative to the header time and once as
                    // adjusted seed times. If either range already has enough stored samples, the
                    // whole list is skipped, so covered ranges are not written again.
                    val hasExisting = SampleChecker.instance.hasEnoughSamples(base, end)
                    val usesAbsolute = SampleChecker.instance.hasEnoughSamples(absoluteStart * 1000L, absoluteEnd)
                    if (hasExisting || usesAbsolute) continue

                    val records = ArrayList<GPS>()
                    val gpsDao = NotifyDb.getInstance().getGpsDao()
                    val seedStart: Long = samples[0].seed.toLong()

                    for (gpsSample in samples) {
                        var time: Long
                        // Large seeds are added onto base as an offset from the first seed.
                        // Smaller seeds are treated as seconds, shifted by adjustment and
                        // converted to milliseconds; with adjustment A, a seed of 560 becomes (A +
                        // 560) * 1000.
                        if (gpsSample.seed > 3406000000L) {
                            time = base + (gpsSample.seed.toLong()) - seedStart
                        } else {
                            time = (adjustment + (gpsSample.seed.toLong())) * 1000L
                        }

                        val gps = GPS(time, header.source)
                        // Latitude, longitude and altitude come from the sample's offset, scale
                        // and bias fields; altitude stays at the GPS default when bias is null.
                        gps.latitude = gpsSample.offset
                        gps.longitude = gpsSample.scale
                        if (gpsSample.bias != null) {
                            gps.altitude = gpsSample.bias
                        }
                        // addUnique receives the dao as well as the list, and the collected rows
                        // are written in one insertAll call per sample list.
                        NotifyDb.addUnique(records, gps, gpsDao)
                    }

                    NotifyDb.insertAll(records, gpsDao)
                }
            }
        } else {
            // Non-GPS packets are read with the header kind as the position, and their attributes
            // hold lists of summaries.
            val request = RecordParser.instance.parseAt(payload, header.kind)
            val weatherData = request?.attributes

            if (weatherData != null) {
                for (weatherEntry in weatherData.entries) {
                    val summaries = weatherEntry.value as? List<ActivitySummary> ?: continue

                    for (summary in summaries) {
                        // New lists are made for each summary, so each summary's rows are written
                        // in their own insertAll calls.
                        val heartSamples = ArrayList<Heart>()
                        val spo2Samples = ArrayList<Spo2>()
                        val heartDao = NotifyDb.getInstance().getHeartDao()
                        val spo2Dao = NotifyDb.getInstance().getSpo2Dao()

                        val snapshots = summary.samples as? List<RecordSample> ?: continue
                        if (snapshots.isNotEmpty()) {
                            // The time window uses only the first and last snapshots, converted
                            // from seconds to milliseconds, whichever order they are in.
                            val minTs = minOf(snapshots[0].createdAt as Long, snapshots[snapshots.size - 1].createdAt as Long) * 1000L
                            val maxTs = maxOf(snapshots[0].createdAt as Long, snapshots[snapshots.size - 1].createdAt as Long) * 1000L

                            // A zero bound skips the workout lookup and uses an empty list, so no
                            // heart sample is filtered out.
                            val workoutRanges = if (minTs != 0L && maxTs != 0L) {
                                WorkoutHelper.instance.getFlaggedWorkouts(minTs, maxTs)
                            } else {
                                ArrayList()
                            }

                            for (snapshot in snapshots) {
                                if (snapshot == null) continue
                                // visits becomes a heart-rate row with flag 2, which is dropped
                                // when its time falls inside a flagged workout range.
                                if (snapshot.visits != null) {
                                    val heart = Heart(
                                        snapshot.createdAt * 1000L,
                                        NotifyDb.getSourceId(),
                                        snapshot.visits!!.toInt()
                                    )
                                    heart.flag = 2
                                    if (!WorkoutHelper.instance.isTimeInWorkouts(
                                            heart.time,
                                            workoutRanges
                                        )
                                    ) {
                                        NotifyDb.addUnique(heartSamples, heart, heartDao)
                                    }
                                }
                                // level becomes an SpO2 row with state 2; unlike heart rows, these
                                // are never filtered by workouts.
                                if (snapshot.level != null) {
                                    val spo2 = Spo2(
                                        snapshot.createdAt * 1000L,
                                        NotifyDb.getSourceId(),
                                        snapshot.level!!.toInt()
                                    )
                                    spo2.state = 2
                                    NotifyDb.addUnique(spo2Samples, spo2, spo2Dao)
                                }
                            }

                            NotifyDb.insertAll(heartSamples, heartDao)
                            NotifyDb.insertAll(spo2Samples, spo2Dao)
                        }
                    }
                }
            }

            // Both outcomes of the verbose check hand the raw payload to saver.sendData with an
            // empty id and true; its Boolean result becomes the OpResult.
            val verbose = RecordParser.instance.checkRecord(payload, header.kind)
            if (verbose != null && verbose.verbose) {
                return OpResult(saver.sendData("", header, payload, true))
            }
            return OpResult(saver.sendData("", header, payload, true))
        }
        // The GPS branch ends with the same sendData call, so every path reports the handler's
        // result rather than the outcome of the database writes.
        return OpResult(saver.sendData("", header, payload, true))
    }

    /**
     * Parses a detailed activity packet with metadata.
     */
    fun parseDetailPacket(header: ClockSource, payload: ByteArray?): OpResult {
        // timeouts carries the sport info; without it the packet fails with code -1 and nothing
        // reaches the saver.
        val request = RecordParser.instance.parseAt(payload, header.kind)
        val infoData = request?.timeouts
        if (infoData == null) {
            return OpResult(
                -1,
                "f9934122-1596-4336-a492-d09805e9ba2d"
            )
        } else {
            val metadata = request!!.metadata
            if (metadata != null) {
                val decoded = HashMap<Int, Any?>()

                for (entry in metadata.entries) {
                    var key = entry.key

                    // Override with specific report types based on sport type
                    var target: SportReport? = null
                    // For sport type 0x11, each metadata key picks a report: key 1 the last
                    // report, key 10 the peer report, and any other key the next report. For other
                    // sport types, target stays null and the sport info itself is decoded.
                    if (infoData.sportType == 0x11) {
                        if (key == 1) {
                            target = infoData.lastReport
                        } else if (key == 10) {
                            target = infoData.peerReport
                        } else {
                            target = infoData.nextReport
                        }
                    }
                    // The decoder is fetched from the registry for each entry, and results are
                    // keyed by the metadata key.
                    var decoder = DecoderRegistry.instance.current()
                    val decodedValue = decoder.decode(target ?: infoData, entry.value)
                    decoded[entry.key as Int] = decodedValue
                }
            }

            // The result depends only on processMetrics with the sport info, whether or not
            // metadata was present.
            return OpResult(saver.processMetrics(header, infoData))
        }
    }

    /**
     * Saves parsed report data for workouts or summaries.
     */
    fun saveReport(id: String, header: ClockSource, request: Request): OpResult {
        // Kind 0 hands the interceptors list to processRecords and kind 1 hands the body to
        // processSummary; a missing part or any other kind yields code -1.
        val subKind = header.kind
        if (subKind == 0) {
            val entries = request.interceptors
            if (entries == null) {
                return OpResult(-1, "71396250-321c-4ec0-a0fa-1de22aee5511")
            } else {
                return OpResult(saver.processRecords(id, header, entries))
            }
        } else if (subKind == 1) {
            val summary = request.body
            if (summary != null) {
                return OpResult(saver.processSummary(id, header, summary))
            } else {
                return OpResult(
                    -1,
                    "daily report parse failed $header"
                )
            }
        } else {
            return OpResult(-1, "d3214aae-282a-4d72-bc93-38c09f3c106d")
        }
    }

    /**
     * Saves parsed data by its command category.
     */
    fun saveByCategory(
        header: ClockSource,
        payload: ByteArray?,
        request: Request
    ): OpResult {
        // type selects which part of the parsed request is used and which saver method receives
        // it; types 1, 4, 5 and 7, and any type outside 0 to 11, fall through to code -1.
        val type = header.type

        if (type == 0) {
            return saveReport("", header, request)
        }
        if (type == 2) {
            val events = request.policy
            if (events == null) {
                return OpResult(-1, "ba657cbe-1897-4761-b141-9fb166e6af65")
            } else {
                return OpResult(saver.processLogs("", header, events))
            }
        } else if (type == 3) {
            val logs = request.authenticator
            if (logs == null) {
                return OpResult(-1, "90533cd6-6403-4082-bd55-4ed2caea8a6c")
            } else {
                return OpResult(saver.uploadRecord("", header, logs))
            }
        } else if (type == 6) {
            val categories = request.filters
            if (categories == null) {
                return OpResult(-1, "523bc059-28b4-44b3-b6f8-a6f813047aa7")
            } else {
                return OpResult(saver.processTypedItems("", header, categories))
            }
        } else if (type == 8) {

            val entries = request.cache
            // Type 8 also needs a cache version of at least 0; like type 11, it passes the raw
            // payload to the saver.
            if (entries != null && entries.version >= 0) {
                var success = saver.processRawData(header, payload, entries)
                return OpResult(success)
            } else {
                return OpResult(-1, "d7dc847e-4249-4e03-94b7-d1f8735589cb")
            }
        } else if (type == 9) {
            var success = request.handlers
            if (success == null) {
                return OpResult(-1, "8ae04270-fc6f-4055-b62b-22823f3eb843")
            } else {
                return OpResult(saver.dispatchEvents("", header, success))
            }
        } else if (type == 10) {

            val errors = request.errors
            if (errors == null) {
                return OpResult(-1, "e696c11a-94a5-40ed-9f7a-88c78512c707")
            } else {
                return OpResult(saver.processSessions("", header, errors))
            }
        } else if (type == 11) {
            val maps = request.dispatcher
            if (maps != null) {
                // The outcome of handleSyncRequest is not used; a present dispatcher always yields
                // success.
                saver.handleSyncRequest("", header, payload, maps)
            } else {
                return OpResult(
                    -1,
                    "13eaec13-b28e-4399-9483-340a3685e847 $header"
                )
            }
            return OpResult(true)
        } else {
            return OpResult(-1, "69b98966-3d34-490d-8123-f6133f1c15e9")
        }
    }
}
