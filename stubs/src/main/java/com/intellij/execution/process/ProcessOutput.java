// Stand-in for the IDE platform's ProcessOutput: what a finished process wrote and its exit code.
package com.intellij.execution.process;

import java.util.List;

public final class ProcessOutput {
  private final String stdout;
  private final String stderr;
  private final int exitCode;

  public ProcessOutput(String stdout, String stderr, int exitCode) {
    this.stdout = stdout;
    this.stderr = stderr;
    this.exitCode = exitCode;
  }

  public String getStdout() { return stdout; }
  public String getStderr() { return stderr; }
  public int getExitCode() { return exitCode; }
  public List<String> getStdoutLines() { return stdout.lines().toList(); }
}
