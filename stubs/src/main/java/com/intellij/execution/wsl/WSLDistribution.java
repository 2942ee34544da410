// Stand-in for the IDE platform's WSLDistribution: a distribution of the wsl.exe stand-in, whose file system is
// the folder of that name under the stand-in's root (WSLUtil). Its files are seen from this machine under that
// folder, and this machine's files from inside it under /mnt/host.
package com.intellij.execution.wsl;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class WSLDistribution {
  static final String HOST_MOUNT = "/mnt/host";
  private final String myMsId;

  public WSLDistribution(String msId) { myMsId = msId; }

  public String getMsId() { return myMsId; }

  public String getId() { return myMsId; }

  public String getPresentableName() { return myMsId; }

  /** Starts [command] in this distribution through wsl.exe, in [workingDirectory] (the root's home when null). */
  public Process createProcess(List<String> command, String workingDirectory, boolean redirectErrorStream) throws IOException {
    List<String> wsl = new ArrayList<>(List.of(WSLUtil.getWslExe().toString(), "--distribution", myMsId));
    if (workingDirectory != null) wsl.addAll(List.of("--cd", workingDirectory));
    wsl.add("--exec");
    wsl.addAll(command);
    ProcessBuilder builder = new ProcessBuilder(wsl).redirectErrorStream(redirectErrorStream);
    builder.environment().put("WSL_STANDIN_ROOT", WSLUtil.getStandInRoot().toString());
    builder.environment().put("JAVA_HOME", System.getProperty("java.home"));
    return builder.start();
  }

  /** Where the file at [wslPath] of this distribution is on this machine. */
  public Path getWindowsPath(String wslPath) {
    return WSLUtil.getStandInRoot().resolve(myMsId).resolve(wslPath.replaceFirst("^/+", ""));
  }

  /** Where the file at [windowsPath] of this machine is inside this distribution; null for a file of the distribution. */
  public String getWslPath(Path windowsPath) {
    Path path = windowsPath.toAbsolutePath().normalize();
    if (path.startsWith(WSLUtil.getStandInRoot().resolve(myMsId))) return null;
    return HOST_MOUNT + path;
  }

  @Override
  public boolean equals(Object o) { return o instanceof WSLDistribution d && d.myMsId.equals(myMsId); }

  @Override
  public int hashCode() { return myMsId.hashCode(); }

  @Override
  public String toString() { return "WSLDistribution(" + myMsId + ")"; }
}
