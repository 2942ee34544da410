// Stand-in for the terminal plugin's usage statistics: the started shells, logged through the statistics stand-in.
package org.jetbrains.plugins.terminal

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project

object TerminalUsageTriggerCollector : CounterUsagesCollector() {
  private val GROUP = EventLogGroup("terminalShell", 1)
  private val SSH_EXEC = GROUP.registerEvent("ssh.exec")

  override fun getGroup(): EventLogGroup = GROUP

  @JvmStatic
  fun triggerSshShellStarted(project: Project) = SSH_EXEC.log(project)
}
