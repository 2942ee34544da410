package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.worker.WorkerResponseJson
import com.jetbrains.gateway.ssh.util.makeRemotePath
import kotlinx.coroutines.future.await

class GoHighLevelHostAccessor(private val shell: ShellFacade) : HighLevelHostAccessor {

  companion object {
    private enum class Method {
      WGET, CURL,
    }

    private val logger = Logger.getInstance(GoHighLevelHostAccessor::class.java)
  }

  override suspend fun listFilesAndDirsOnRemote(path: RemotePath?, excludePattern: String?, maxDepth: Int, dirOrFile: FileSystemItem): List<FileEntry> {
    val command = mutableListOf(
      "list-files",
      "--max-depth=$maxDepth",
    )
    if (path != null) {
      command.add("--root=${path.rawValue}")
    }
    // Any adds no filter, so both files and directories are listed.
    when(dirOrFile) {
      FileSystemItem.Directory -> command.add("--dirs-only=true")
      FileSystemItem.File -> command.add("--files-only=true")
      else -> {}
    }
    if (excludePattern != null) {
      command.add("--exclude-pattern=$excludePattern")
    }

    val result = callWithMultiJsonResult(*command.toTypedArray())

    // The cast assumes list-files always answers with a string array; any other response type
    // throws ClassCastException.
    return parseListFilesOutput((result as WorkerResponseJson.StringArrayResult).data)
  }

  override suspend fun realpath(path: RemotePath): RemotePath {
    val rawResult = callAndReportError("readlink", "--path=${path.rawValue}")
    return makeRemotePath(rawResult)
  }

  override suspend fun getHomeDir(): RemotePath {
    return shell.homeDir()
  }

  override suspend fun getEnv(): String {
    return callAndReportError("env")
  }

  override suspend fun getAvailableSpace(resolvedPath: RemotePath): Long {
    val call = callAndReportError("available-space", "--path=${resolvedPath.rawValue}")
    // Throws NumberFormatException if the output is not a plain integer, e.g. "1048576" gives
    // 1048576 bytes.
    return call.toLong()
  }

  override suspend fun createPathOnRemote(path: RemotePath, dirOrFile: FileSystemItem) {
    val command = when (dirOrFile) {
      FileSystemItem.Directory -> "create-dir"
      FileSystemItem.File -> "create-file"
      // Creating needs a concrete kind, so Any is rejected with IllegalStateException before any
      // remote call.
      FileSystemItem.Any -> error("Any type is not acceptable here")
    }
    callAndReportError(command, "--path=${path.rawValue}")
  }

  override suspend fun removePathOnRemote(path: ShellArgument.RemotePath, recursive: Boolean, force: Boolean) {
    // The recursive and force flags are not passed on; the command receives only the path.
    callAndReportError("remove-path", "--path=${path.rawValue}")
  }

  override suspend fun getProductCode(remoteIdePath: ShellArgument.RemotePath): String {
    return simpleCall("product-code", remoteIdePath.rawValue)
  }

  override suspend fun getHostIdeStatus(pathToIde: ShellArgument.RemotePath, pathToProject: ShellArgument.RemotePath, trace: Boolean): UnattendedHostStatus {
    val ss = constructSimpleCommand("host-status", pathToIde.rawValue, pathToProject.rawValue)
    // The wait is capped at 15000 ms; a failure from the call comes back as ex instead of being
    // thrown, so the output can still be read before choosing what to throw.
    val (commandResult, ex) = callAndGetError(*ss, timeout = 15000L)
    // Stdout must be fully read before parsing, otherwise the status JSON may be missing from the
    // lines gathered.
    commandResult.stdoutFinished.await()
    val stdoutLinesObj = commandResult.stdoutLines
    val jsons = gatherJsonMessages(stdoutLinesObj).first

    val firstJson = jsons.firstOrNull()
    // Only a single-string JSON as the first message carries a status; anything else ends in an
    // exception, preferring the call's own error over a generic one.
    if (firstJson !is WorkerResponseJson.SingleStringResult) {
      when (firstJson) {
        is WorkerResponseJson.ErrorResult -> {
          logger.warn("The status command provided error result.\nError code: ${firstJson.errorCode}\nError:\n${firstJson.data}")
          throw ex ?: createException(commandResult, *ss)
        }
        else -> {
          if (ex == null) {
            logger.warn("The status command finished successfully but provided malformed output - the first line is not a JSON:\n" +
                        stdoutLinesObj.joinToString("\n"))
            throw createException(commandResult, *ss)
          }
          else throw ex
        }
      }
    }

    // Parse failures are caught so that a following error message can be logged before throwing.
    val result = runCatching {
      UnattendedHostStatus.fromJson(firstJson.data)
    }
    if (result.isSuccess) {
      return result.getOrThrow()
    }
    // The status line could not be parsed; report a following error message if there is one
    if (jsons.size > 1) {
      val secondJson = jsons[1]
      if (secondJson is WorkerResponseJson.ErrorResult) {
        logger.warn("The status command provided error result.\nError code: ${secondJson.errorCode}\nError:\n${secondJson.data}")
      }
    } else {
      logger.warn("The status command finished successfully but provided malformed output")
    }
    throw ex ?: createException(commandResult, *ss)
  }

  override suspend fun getBackendPid(pathToIde: RemotePath, pathToProject: RemotePath): Long {
    val stringPid = simpleCall("backend-pid", pathToIde.rawValue, pathToProject.rawValue, trace = false)
    return stringPid.toLong()
  }
}
