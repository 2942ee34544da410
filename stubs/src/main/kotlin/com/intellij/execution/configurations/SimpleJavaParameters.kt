// Stand-in for the IDE platform's SimpleJavaParameters: a Java program to start (JDK, class path, VM and program
// parameters, environment); the process is started through the JDK's ProcessBuilder. With ARGS_FILE the class
// path and VM parameters go into an @argfile.
package com.intellij.execution.configurations

import com.intellij.execution.ShortenCommandLine
import com.intellij.execution.process.OSProcessHandler
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.util.PathsList
import java.nio.file.Files
import java.nio.file.Path

class SimpleJavaParameters {
  val classPath: PathsList = PathsList()
  val vmParametersList: ParametersList = ParametersList()
  val programParametersList: ParametersList = ParametersList()
  var jdk: Sdk? = null
  var mainClass: String? = null
  private var shortenCommandLine: ShortenCommandLine = ShortenCommandLine.NONE
  private val env = LinkedHashMap<String, String>()

  fun setShortenCommandLine(mode: ShortenCommandLine?, project: Project?) {
    // Null gives NONE here, and the project is ignored; the platform picks a default mode for the
    // project instead.
    shortenCommandLine = mode ?: ShortenCommandLine.NONE
  }

  fun addEnv(name: String, value: String) {
    env[name] = value
  }

  fun createOSProcessHandler(): OSProcessHandler {
    val java = Path.of(checkNotNull(jdk) { "No JDK" }.homePath, "bin", "java").toString()
    val jvmArgs = listOf("-cp", classPath.pathsString) + vmParametersList.list
    val command = ArrayList<String>()
    command.add(java)
    // Other modes run unshortened.
    if (shortenCommandLine == ShortenCommandLine.ARGS_FILE) {
      val argsFile = Files.createTempFile("idea_arg_file", null)
      Files.write(argsFile, jvmArgs.map { "\"" + it.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" })
      argsFile.toFile().deleteOnExit()
      command.add("@$argsFile")
    }
    else {
      command.addAll(jvmArgs)
    }
    command.add(checkNotNull(mainClass) { "No main class" })
    command.addAll(programParametersList.list)
    val builder = ProcessBuilder(command)
    builder.environment().putAll(env)
    return OSProcessHandler(builder.start(), command.joinToString(" "))
  }
}
