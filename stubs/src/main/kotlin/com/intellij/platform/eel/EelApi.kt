// Stand-in for the IDE platform's environment API: this machine's processes through ProcessBuilder,
// with paths of the environment mapped to where the stand-in keeps them (EelDescriptor.toLocalPath).
package com.intellij.platform.eel

import java.io.File
import java.io.IOException
import java.nio.file.Files

class EelApi(val descriptor: EelDescriptor) {
  val exec: EelExecApi = EelExecApi(descriptor)
}

class EelExecApi(val descriptor: EelDescriptor) {
  /** Finds an executable on PATH. */
  fun findExeFilesInPath(exe: String): List<EelPath> =
    (System.getenv("PATH") ?: "").split(File.pathSeparator).map { File(it, exe) }.filter { it.isFile && it.canExecute() }
      .map { EelPath(descriptor, it.path) }
}

class EelExecProcessBuilder(private val api: EelExecApi, private val exe: EelPath) {
  private var workingDirectory: EelPath? = null
  private var args: List<String> = emptyList()
  private var env: Map<String, String> = emptyMap()

  fun workingDirectory(path: EelPath?): EelExecProcessBuilder = apply { workingDirectory = path }
  fun args(args: List<String>): EelExecProcessBuilder = apply { this.args = args }
  fun env(env: Map<String, String>): EelExecProcessBuilder = apply { this.env = env }

  suspend fun eelIt(): EelProcess {
    val builder = ProcessBuilder(listOf(exe.toString()) + args)
    workingDirectory?.let { builder.directory(api.descriptor.toLocalPath(it.toString()).toFile()) }
    builder.environment().putAll(env)
    if (workingDirectory != null && !Files.isDirectory(builder.directory().toPath())) {
      throw ExecuteProcessException(2, "No such directory: $workingDirectory")
    }
    return try {
      EelProcess(builder.start())
    }
    catch (e: IOException) {
      throw ExecuteProcessException(2, e.message ?: "Cannot start $exe")
    }
  }
}

class EelProcess(private val process: Process) {
  fun convertToJavaProcess(): Process = process
}

fun EelExecApi.where(exe: String): EelPath? = findExeFilesInPath(exe).firstOrNull()

fun EelExecApi.spawnProcess(exe: EelPath): EelExecProcessBuilder = EelExecProcessBuilder(this, exe)
