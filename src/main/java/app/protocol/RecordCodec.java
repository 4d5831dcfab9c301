/*
 * Translates between sync records and tag-length-value hex payloads. resolve builds a request: a
 * leading 01 byte, then groups for two counts, a start time, an end time and a fixed flag, turned
 * into bytes. convert walks a nested MessageQueues tree. Key 2 in the top-level inbound entries
 * gives the status, and each second-level outbound node becomes one TraceRecord. That record's
 * inbound entries set its time fields, and the nodes below it supply indexed double values and
 * names. matches then checks a parsed report against the request that produced it.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RecordCodec implements Translator {
    /**
     * Returns null for null params. The request is the byte 01 followed by five tag, length, value
     * groups with tags 01, 02, 05, 06 and 0d, in that order.
     */
    @Override
    public PayloadSource resolve(TransferStats params) {
        if (params == null) return null;

        // Tag 0x01 carries the sent count and tag 0x02 the failed count; matches later compares
        // the failed count with a report's status.
        int status = params.getSentCount();
        int port = params.getFailedCount();
        long device = params.getStartTime();
        long factory = params.getEndTime();

        StringBuffer sb = new StringBuffer(16);
        sb.append("01");

        // TLV: tag 0x01
        String modelHex = HexCodec.byteToHex(status);
        // Each length field is the value's size in bytes, hex characters divided by two, so a
        // two-character value gives 1.
        String modelLen = HexCodec.intToHex(modelHex.length() / 2);
        sb.append(HexCodec.byteToHex(0x01)).append(modelLen).append(modelHex);

        // TLV: tag 0x02
        String mtuHex = HexCodec.byteToHex(port);
        String mtuLen = HexCodec.intToHex(mtuHex.length() / 2);
        sb.append(HexCodec.byteToHex(0x02)).append(mtuLen).append(mtuHex);

        // TLV: tag 0x05, start time
        String startHex = HexCodec.longToHex(device);
        // The start and end times go through longToHex, so their length follows that helper's
        // output width.
        String startLen = HexCodec.intToHex(startHex.length() / 2);
        sb.append(HexCodec.byteToHex(0x05)).append(startLen).append(startHex);

        // TLV: tag 0x06, end time
        String endHex = HexCodec.longToHex(factory);
        String endLen = HexCodec.intToHex(endHex.length() / 2);
        sb.append(HexCodec.byteToHex(0x06)).append(endLen).append(endHex);

        // TLV: tag 0x0d
        String batchHex = HexCodec.byteToHex(0x01);
        String batchLen = HexCodec.intToHex(batchHex.length() / 2);
        sb.append(HexCodec.byteToHex(0x0d)).append(batchLen).append(batchHex);

        PayloadSource.Builder pb = new PayloadSource.Builder();
        pb.setData(HexCodec.hexToBytes(sb.toString()));
        return pb.build();
    }

    /**
     * Returns true only when the report's status equals the request's failed count and the last
     * record reaches the request's end time. It prefers the tag 0x06 value and falls back to tag
     * 0x05 when that is 0. For example, tag 0x06 = 0 and tag 0x05 = 500 against a request end of
     * 480 gives true, and against 501 gives false. Null inputs, a null or empty item list, or a
     * null last record all give false.
     */
    @Override
    public boolean matches(StatusReport records, TransferStats params) {
        boolean result = false;
        if (records == null || params == null) {
            return result;
        }
        int status = records.getStatus();
        int port = params.getFailedCount();
        if (status != port) {
            return result;
        }

        List values = records.getItems();
        if (values == null) {
            return result;
        }

        int count = values.size();
        if (count <= 0) {
            return result;
        }
        TraceRecord value = (TraceRecord) values.get(count - 1);
        if (value != null) {
            long endTime = value.getEndTime();
            long deviceTime = value.getDuration();
            if (deviceTime == 0) {
                deviceTime = endTime;
            }
            long factoryTime = params.getEndTime();
            if (deviceTime >= factoryTime) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Fills a new report from the same tree, status first and then the record list.
     */
    @Override
    public StatusReport convert(MessageQueues params) {
        StatusReport records = new StatusReport();
        readVersion(records, params);

        readPoints(records, params);
        return records;
    }

    /**
     * Stops at the first node whose inbound list is null, so later nodes are left unread.
     */
    public final void collectValues(List params, HashMap times, HashMap names) {
        for (MessageQueues param : (List<MessageQueues>) params) {
            List nodes = param.getInboundView();
            if (nodes == null) {
                break;
            }
            readEntries(nodes, times, names);
        }
    }

    /**
     * Uses the first entry whose hex key parses to 2. Without such an entry, the report's status
     * is left untouched.
     */
    public final void readVersion(StatusReport records, MessageQueues params) {
        if (params == null) {
            return;
        }
        List nodes = params.getInboundView();
        if (nodes == null) {
            return;
        }
        for (KeyValueEntry node : (List<KeyValueEntry>) nodes) {
            String value = node.getRawValue();
            String keyName = node.getKeyName();
            int i = IntParser.parseHex(keyName);
            if (i == 2) {
                i = IntParser.parseHex(value);
                records.setStatus(i);
                break;
            }

        }
    }

    /**
     * Key 0x09 sets the current index, and each later 0x0a or 0x0b entry is stored under that
     * index until the next 0x09. Entries before any 0x09 are skipped, and a repeated index
     * overwrites the earlier map value. The index restarts at -1 on each call.
     */
    public final void readEntries(List nodes, HashMap times, HashMap names) {
        int timeIndex = -1;
        for (KeyValueEntry node : (List<KeyValueEntry>) nodes) {
            String keyName = node.getKeyName();
            int i = IntParser.parseHex(keyName);
            String value = node.getRawValue();
            if (i == 0x09) {
                timeIndex = IntParser.parseHex(value);
                continue;
            }
            if (i == 0x0a) {
                if (timeIndex == -1) {
                    continue;
                }
                // The 0x0a value is the hex of a double's raw IEEE 754 bits; for example,
                // 3FF0000000000000 gives 1.0.
                long l = parseHexLong(value);
                double d = Double.longBitsToDouble(l);
                times.put(timeIndex, d);
            } else if (i == 0x0b) {
                if (timeIndex == -1) {
                    continue;
                }
                String s = HexCodec.hexToUtf8(value);
                names.put(timeIndex, s);
            }
        }
    }

    /**
     * Builds one TraceRecord per grandchild: every outbound node under each of params' outbound
     * nodes becomes a record with fresh maps. That node's inbound entries give the time fields,
     * and its own outbound nodes are read for indexed values.
     */
    public final void readPoints(StatusReport records, MessageQueues params) {
        if (params == null) {
            return;
        }
        List nodes = params.getOutboundView();
        List points = new ArrayList<>(0x10);
        for (Iterator node = nodes.iterator(); node.hasNext(); ) {
            MessageQueues item = (MessageQueues) (node.next());
            List segment = item.getOutboundView();
            for (MessageQueues seg : (List<MessageQueues>) segment) {
                HashMap times = new HashMap<>(0);
                HashMap names = new HashMap<>(0);
                TraceRecord point = new TraceRecord();
                List outbound = seg.getInboundView();
                readFields(point, outbound);
                List inbound = seg.getOutboundView();
                readSegments(inbound, names, times);
                point.setTags(names);
                point.setExtras(times);
                points.add(point);
            }
        }
        records.setItems(points);
    }

    /**
     * Values above 7FFFFFFFFFFFFFFF overflow parseLong and are read as unsigned bits instead.
     * C000000000000000 becomes a negative long whose bits form -2.0. Input that neither parse
     * accepts gives -1, whose bits form a NaN.
     */
    public final long parseHexLong(String hex) {
        long val = 0;
        try {
            val = Long.parseLong(hex, 16);
        } catch (NumberFormatException numberFormatException) {
            try {
                val = Long.parseUnsignedLong(hex, 16);
            } catch (NumberFormatException exception) {
                val = -1;
            }
        }
        return val;
    }

    /**
     * Returns at the first node whose outbound list is null, skipping it and every later node.
     */
    public final void readSegments(List params, HashMap times, HashMap names) {
        if (params == null) {
            return;
        }
        for (MessageQueues param : (List<MessageQueues>) params) {
            List nodes = param.getOutboundView();
            if (nodes == null) {
                return;
            }
            collectValues(nodes, times, names);
        }
    }

    /**
     * Key 0x05 sets the end time, 0x06 the duration and 0x0c the start time. Other keys are
     * ignored, and a repeated key keeps its last value.
     */
    public final void readFields(TraceRecord params, List nodes) {
        if (nodes == null) {
            return;
        }
        for (KeyValueEntry node : (List<KeyValueEntry>) nodes) {
            String keyName = node.getKeyName();
            int i = IntParser.parseHex(keyName);
            String value = node.getRawValue();
            long l;
            if (i == 0x05) {
                l = IntParser.parseHexLong(value);
                params.setEndTime(l);
            } else if (i == 0x06) {
                l = IntParser.parseHexLong(value);
                params.setDuration(l);
            } else if (i == 0x0c) {
                l = IntParser.parseHexLong(value);
                params.setStartTime(l);
            }
        }
    }
}
