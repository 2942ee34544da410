// Stand-in for the IDE platform's ProcessInfo: a process running on this machine.
package com.intellij.execution.process;

public final class ProcessInfo {
  private final int pid;
  private final String commandLine;
  private final String executableName;

  public ProcessInfo(int pid, String commandLine, String executableName) {
    this.pid = pid;
    this.commandLine = commandLine;
    this.executableName = executableName;
  }

  public int getPid() { return pid; }
  public String getCommandLine() { return commandLine; }
  public String getExecutableName() { return executableName; }
  /**
   * Name as is; the platform drops a trailing .exe.
   */
  public String getExecutableDisplayName() { return executableName; }

  @Override
  public String toString() { return pid + " " + commandLine; }
}
