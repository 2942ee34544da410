// Stand-in for the IDE platform's usage statistics: the base of counter collectors, which log through their group.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.eventLog.EventLogGroup

abstract class CounterUsagesCollector {
  open fun getGroup(): EventLogGroup? = null
}
