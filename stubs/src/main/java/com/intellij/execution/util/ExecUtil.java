// Stand-in for the IDE platform's ExecUtil: runs a command line to its end and gives its output.
package com.intellij.execution.util;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

public final class ExecUtil {
  private ExecUtil() {
  }

  public static ProcessOutput execAndGetOutput(GeneralCommandLine commandLine) throws IOException {
    Process process = commandLine.createProcess();
    process.getOutputStream().close();
    CompletableFuture<String> stderr = CompletableFuture.supplyAsync(() -> read(process.getErrorStream()));
    String stdout = read(process.getInputStream());
    try {
      int exitCode = process.waitFor();
      return new ProcessOutput(stdout, stderr.join(), exitCode);
    }
    catch (InterruptedException e) {
      process.destroy();
      throw new IOException(e);
    }
  }

  private static String read(InputStream stream) {
    try (stream) {
      // Always UTF-8; the platform decodes with the command line's charset.
      return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      return "";
    }
  }
}
