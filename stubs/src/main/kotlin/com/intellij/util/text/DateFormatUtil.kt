// Stand-in for the IDE platform's DateFormatUtil: dates as the user reads them.
package com.intellij.util.text

import java.text.DateFormat
import java.util.Date

object DateFormatUtil {
  /**
   * Always a plain date and time here, never the platform's "Today" or "Yesterday".
   */
  @JvmStatic
  fun formatPrettyDateTime(date: Date): String = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date)
}
