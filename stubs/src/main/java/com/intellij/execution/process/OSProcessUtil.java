// Stand-in for the IDE platform's OSProcessUtil: the processes of this machine (through ProcessHandle),
// terminating and killing them.
package com.intellij.execution.process;

import java.util.Optional;

public final class OSProcessUtil {
  private OSProcessUtil() {
  }

  public static ProcessInfo[] getProcessList() {
    return ProcessHandle.allProcesses().map(p -> {
      String command = p.info().command().orElse("");
      String name = command.substring(command.lastIndexOf('/') + 1);
      return new ProcessInfo((int)p.pid(), p.info().commandLine().orElse(command), name);
    }).toArray(ProcessInfo[]::new);
  }

  public static void terminateProcessGracefully(int pid) {
    handle(pid).ifPresent(ProcessHandle::destroy);
  }

  public static boolean killProcess(int pid) {
    return handle(pid).map(ProcessHandle::destroyForcibly).orElse(false);
  }

  private static Optional<ProcessHandle> handle(int pid) { return ProcessHandle.of(pid); }
}
