// Stand-in for the IDE platform's usage collector of the WSL promotion on the welcome screen.
package com.intellij.openapi.wm.impl.welcomeScreen.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

object WslPromoPanelUsageCollector : CounterUsagesCollector() {
  private val GROUP = EventLogGroup("welcome.screen.wsl.promo", 1)
  private val LEARN_MORE_CLICKED = GROUP.registerEvent("learn.more.clicked")

  override fun getGroup(): EventLogGroup = GROUP

  @JvmStatic
  fun logLearnMoreClick() = LEARN_MORE_CLICKED.log()
}
