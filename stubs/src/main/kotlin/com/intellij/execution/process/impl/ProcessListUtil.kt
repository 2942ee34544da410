// Stand-in for the IDE platform's ProcessListUtil: the processes of this machine.
package com.intellij.execution.process.impl

import com.intellij.execution.process.OSProcessUtil
import com.intellij.execution.process.ProcessInfo

object ProcessListUtil {
  @JvmStatic
  fun getProcessList(): Array<ProcessInfo> = OSProcessUtil.getProcessList()
}
