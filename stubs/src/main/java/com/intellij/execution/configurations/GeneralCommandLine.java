// Stand-in for the IDE platform's GeneralCommandLine: a program with its parameters, started as a
// local process through the JDK's ProcessBuilder.
package com.intellij.execution.configurations;

import com.intellij.execution.CommandLineUtil;
import com.intellij.execution.Platform;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeneralCommandLine {
  private String exePath = "";
  private final ParametersList parametersList = new ParametersList();

  public GeneralCommandLine(String... command) {
    this(Arrays.asList(command));
  }

  public GeneralCommandLine(List<String> command) {
    if (!command.isEmpty()) {
      exePath = command.get(0);
      for (String parameter : command.subList(1, command.size())) parametersList.add(parameter);
    }
  }

  public void addParameters(String... parameters) {
    for (String parameter : parameters) parametersList.add(parameter);
  }

  public String getExePath() { return exePath; }

  /** The command and its parameters as they are handed to the process. */
  public List<String> getPreparedCommandLine() { return getCommandLineList(null); }

  public String getCommandLineString() { return getCommandLineString(null); }

  public ProcessBuilder toProcessBuilder() {
    ProcessBuilder builder = new ProcessBuilder(prepareCommandLine(exePath, parametersList.getList(), Platform.current()));
    setupEnvironment(builder.environment());
    builder.redirectErrorStream(redirectErrorStream);
    if (workingDirectory != null) builder.directory(workingDirectory.toFile());
    if (inputFile != null) builder.redirectInput(ProcessBuilder.Redirect.from(inputFile));
    return builder;
  }

  /**
   * Throws IOException here, while the platform's createProcess throws ExecutionException.
   */
  public Process createProcess() throws IOException { return startProcess(); }

  @Override
  public String toString() { return getCommandLineString(); }

  // Members of the run-configuration command lines (working directory, environment, charset,
  // redirection, the quoting per platform).

  public enum ParentEnvironmentType { NONE, SYSTEM, CONSOLE }

  private Path workingDirectory;
  private final Map<String, String> environment = new LinkedHashMap<>();
  private ParentEnvironmentType parentEnvironmentType = ParentEnvironmentType.CONSOLE;
  private Charset charset = StandardCharsets.UTF_8;
  private boolean redirectErrorStream;
  private File inputFile;
  private Object processCreator;

  /** A copy of [original]'s program, parameters and settings. */
  public GeneralCommandLine(GeneralCommandLine original) {
    exePath = original.exePath;
    for (CharSequence value : original.parametersList.getValues()) parametersList.add(value);
    workingDirectory = original.workingDirectory;
    environment.putAll(original.environment);
    parentEnvironmentType = original.parentEnvironmentType;
    charset = original.charset;
    redirectErrorStream = original.redirectErrorStream;
    inputFile = original.inputFile;
    processCreator = original.processCreator;
  }

  public ParametersList getParametersList() { return parametersList; }

  public GeneralCommandLine withExePath(String exePath) { this.exePath = exePath; return this; }

  public GeneralCommandLine withParameters(List<String> parameters) {
    for (String parameter : parameters) parametersList.add(parameter);
    return this;
  }

  public GeneralCommandLine withParameters(String... parameters) { return withParameters(Arrays.asList(parameters)); }

  public Path getWorkingDirectory() { return workingDirectory; }

  public GeneralCommandLine withWorkingDirectory(Path workingDirectory) { this.workingDirectory = workingDirectory; return this; }

  public GeneralCommandLine withWorkDirectory(File workDirectory) {
    return withWorkingDirectory(workDirectory == null ? null : workDirectory.toPath());
  }

  public GeneralCommandLine withWorkDirectory(String workDirectory) {
    return withWorkingDirectory(workDirectory == null ? null : Path.of(workDirectory));
  }

  /** The variables set for the process, on top of its parent environment. */
  public Map<String, String> getEnvironment() { return environment; }

  public GeneralCommandLine withEnvironment(Map<String, String> environment) {
    if (environment != null) this.environment.putAll(environment);
    return this;
  }

  public GeneralCommandLine withEnvironment(String key, String value) { environment.put(key, value); return this; }

  public ParentEnvironmentType getParentEnvironmentType() { return parentEnvironmentType; }

  public GeneralCommandLine withParentEnvironmentType(ParentEnvironmentType type) { parentEnvironmentType = type; return this; }

  /** The environment the process gets: the parent's (unless NONE) with this command line's variables. */
  public Map<String, String> getEffectiveEnvironment() {
    Map<String, String> result = new LinkedHashMap<>();
    // CONSOLE takes this process's environment, the same as SYSTEM, while the platform loads a
    // shell environment for it on macOS.
    if (parentEnvironmentType != ParentEnvironmentType.NONE) result.putAll(System.getenv());
    result.putAll(environment);
    return result;
  }

  public Charset getCharset() { return charset; }

  public GeneralCommandLine withCharset(Charset charset) { this.charset = charset; return this; }

  public boolean isRedirectErrorStream() { return redirectErrorStream; }

  public GeneralCommandLine withRedirectErrorStream(boolean redirectErrorStream) { this.redirectErrorStream = redirectErrorStream; return this; }

  public File getInputFile() { return inputFile; }

  public GeneralCommandLine withInput(File file) { inputFile = file; return this; }

  /** A custom creator of this command line's process (none here but what a caller sets). */
  public GeneralCommandLine withProcessCreator(Object processCreator) { this.processCreator = processCreator; return this; }

  protected boolean isProcessCreatorSet() { return processCreator != null; }

  protected void setupEnvironment(Map<String, String> environment) {
    if (parentEnvironmentType == ParentEnvironmentType.NONE) environment.clear();
    environment.putAll(this.environment);
  }

  protected Process startProcess() throws IOException { return createProcess(toProcessBuilder()); }

  protected Process createProcess(ProcessBuilder processBuilder) throws IOException { return processBuilder.start(); }

  /** The command line as one string; [exeName] in place of the program when given. */
  public String getCommandLineString(String exeName) {
    // Parameters are joined as they are, so one with a space reads as two; the platform quotes
    // such parameters.
    return String.join(" ", getCommandLineList(exeName));
  }

  public List<String> getCommandLineList(String exeName) {
    List<String> result = new ArrayList<>();
    result.add(exeName != null ? exeName : exePath);
    result.addAll(parametersList.getList());
    return result;
  }

  /** The program and its parameters as prepared for [platform], one a line. */
  public String getPreparedCommandLine(Platform platform) {
    return String.join("\n", prepareCommandLine(exePath, parametersList.getList(), platform));
  }

  protected List<String> prepareCommandLine(String command, List<? extends String> parameters, Platform platform) {
    List<String> result = new ArrayList<>();
    result.add(command);
    for (String parameter : parameters) {
      result.add(platform == Platform.WINDOWS ? CommandLineUtil.windowsQuote(parameter) : parameter);
    }
    return result;
  }

  /** The command line without formatting of its own (this one keeps none). */
  public GeneralCommandLine stripFormatting() { return this; }
}
