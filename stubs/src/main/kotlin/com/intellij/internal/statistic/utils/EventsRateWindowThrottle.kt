// Stand-in for the IDE platform's usage statistics: lets at most a number of events pass in each time window; the
// first one refused in a window is to be reported.
package com.intellij.internal.statistic.utils

enum class EventRateThrottleResult {
  ACCEPT, DENY_AND_REPORT, DENY;

  val isAccept: Boolean get() = this == ACCEPT
}

class EventsRateWindowThrottle(private val threshold: Int, private val windowMs: Long, private var windowStart: Long) {
  private var count = 0

  @Synchronized
  fun tryPass(now: Long): EventRateThrottleResult {
    if (now - windowStart >= windowMs) {
      windowStart = now
      count = 0
    }
    count++
    return when {
      count <= threshold -> EventRateThrottleResult.ACCEPT
      count == threshold + 1 -> EventRateThrottleResult.DENY_AND_REPORT
      else -> EventRateThrottleResult.DENY
    }
  }
}
