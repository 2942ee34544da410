// Stand-in for the IDE platform's GeneralCommandLine: a program with its parameters, started as a
// local process through the JDK's ProcessBuilder.
package com.intellij.execution.configurations;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeneralCommandLine {
  private final List<String> command = new ArrayList<>();

  public GeneralCommandLine(String... command) {
    this.command.addAll(Arrays.asList(command));
  }

  public GeneralCommandLine(List<String> command) {
    this.command.addAll(command);
  }

  public void addParameters(String... parameters) {
    command.addAll(Arrays.asList(parameters));
  }

  public String getExePath() { return command.isEmpty() ? "" : command.get(0); }

  /** The command and its parameters as they are handed to the process. */
  public List<String> getPreparedCommandLine() { return new ArrayList<>(command); }

  public String getCommandLineString() { return String.join(" ", command); }

  public ProcessBuilder toProcessBuilder() { return new ProcessBuilder(command); }

  public Process createProcess() throws IOException { return toProcessBuilder().start(); }

  @Override
  public String toString() { return getCommandLineString(); }
}
