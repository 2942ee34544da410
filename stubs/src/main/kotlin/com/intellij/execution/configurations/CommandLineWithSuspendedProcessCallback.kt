// Stand-in for the IDE platform's CommandLineWithSuspendedProcessCallback: a command line that starts its
// process suspended on Windows and hands the process id to a callback before resuming it.
package com.intellij.execution.configurations

import java.util.function.LongConsumer

interface CommandLineWithSuspendedProcessCallback {
  fun withWinSuspendedProcessCallback(callback: LongConsumer)
}
