package app.util;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.os.SystemClock;

/**
 * Multiple methods for reporting the current value of an ever-increasing
 * system elapsed <b>real</b> time,
 *
 * <p>
 * Real time includes any time the CPU is sleeping.
 */
public final class ElapsedTimeUtil {

  /**
   * A multiplier of 1e-6; for example 2,500,000 ns times it gives 2.5 ms.
   */
  public static final double nanosToMillis = 1 / Math.pow(10, 6);

  /** Returns milliseconds elapsed since the given nanosecond timestamp. */
  public static double elapsedMillis(long startNanos) {
    // Only meaningful when startNanos came from nowNanos(), since both must use the same clock.
    return (nowNanos() - startNanos) * nanosToMillis;
  }

  /** Returns an arbitrary nanosecond timestamp, based on SystemClock.elapsedRealtimeNanos(). */
  @TargetApi(VERSION_CODES.JELLY_BEAN_MR1)
  public static long nowNanos() {
    return SystemClock.elapsedRealtimeNanos();
  }
}
