/*
 * Reads a big-endian buffer into a SleepHeader: an 8-byte timestamp, 2-byte flags and a 2-byte
 * version. For version 3, a run of 66-byte stress records follows from byte 48. Records with a
 * zero start or end are dropped, and kept ones are sorted by end time where the platform allows.
 */
package app.protocol;

import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import com.mc.xiaomi1.modelX.StressRecord;
import q6.SleepHeader;

/**
 * 睡眠数据解析器
 */
public class SleepDataParser {

  public static SleepHeader parseSleepData(byte[] rawData) {
    if (rawData == null || rawData.length < 48) {
      return null;
    }

    // 创建字节缓冲区
    ByteBuffer buffer = ByteBuffer.wrap(rawData);
    buffer.order(ByteOrder.BIG_ENDIAN);

    // 创建结果对象
    SleepHeader result = new SleepHeader();

    // 解析header
    result.timestamp = buffer.getLong();                 // 8字节: 时间戳
    result.flags = buffer.getShort();                    // 2字节: 标志位
    result.version = buffer.getShort();                  // 2字节: 版本号

    // 只处理版本3的数据
    if (result.version == 3) {


      // 跳到48字节位置，开始解析记录数据
      buffer.position(48);

      // Bytes 12 to 47 are skipped.
      result.records = new ArrayList<>();

      // 循环解析记录
      while (buffer.remaining() >= 66) {  // 至少需要66字节才能解析一条记录
        // Each record is copied into its own buffer first, so a skipped record still consumes all
        // 66 bytes and the next one stays aligned.
        ByteBuffer bufferChildren = ByteBuffer.allocate(66);
        buffer.get(bufferChildren.array());

        StressRecord record = new StressRecord();

        // 解析开始时间
        int startTimestamp = bufferChildren.getInt();
        if (startTimestamp == 0) {
          continue;
        }

        // The int is promoted to long before multiplying, so 1,000 seconds becomes 1,000,000 ms
        // without overflow.
        record.startTime = startTimestamp * 1000L; // 转为毫秒时间戳

        // 解析结束时间
        int endTimestamp = bufferChildren.getInt();
        if (endTimestamp == 0) {
          continue;
        }
        record.endTime = endTimestamp * 1000L; // 转为毫秒时间戳

        // 解析分数
        record.score = bufferChildren.getInt();

        // 解析各级别
        record.level = bufferChildren.get();
        record.levelA = bufferChildren.get();
        record.levelB = bufferChildren.get();
        record.levelC = bufferChildren.get();
        record.levelD = bufferChildren.get();
        record.levelE = bufferChildren.get();

        // 解析具体样本值
        for (int i = 0; i < 12; i++) {
          // Twelve 4-byte floats fill 48 bytes, so 4+4+4+6+48 makes the 66-byte record.
          record.samples.add(bufferChildren.getFloat()); // 每个样本4字节的浮点数
        }

        // 添加到结果集合
        result.records.add(record);
      }

      // 数据解析完成后，按结束时间排序
      if (result.records != null && !result.records.isEmpty()) {
        // List.sort needs API 24, so on older devices records stay in buffer order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          result.records.sort((r1, r2) -> {
            if (r1 == null || r2 == null) return 0;
            return Long.compare(r1.endTime, r2.endTime);
          });
        }
      }
    }

    // For versions other than 3, records keep SleepHeader's default.
    return result;
  }
}
