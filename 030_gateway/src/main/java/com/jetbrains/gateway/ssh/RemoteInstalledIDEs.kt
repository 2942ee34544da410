/*
 * Finds IDE installations on a remote host over SSH and turns them into InstalledIdeUIEx entries.
 * get calls makeRequest, which runs one find command under the default IDE folder and returns its
 * stdout, or null on a nonzero exit. parseResponse splits that output into marker-framed blocks,
 * each holding a file path and that file's contents, and merges them per IDE directory. A
 * directory is reported only when it has both build.txt and .expandSucceeded, and its build.txt
 * parses as a known product code plus a numeric build.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.gateway.ssh.util.getDefaultRemoteIdeDir

class RemoteInstalledIDEs(private val sshCommandsExecutor: SshCommandsExecutor) {
  companion object {
    val LOG = Logger.getInstance(RemoteInstalledIDEs::class.java)

    private const val buildTxt = "build.txt"

    fun parseResponse(response: String): List<InstalledIdeUIEx> {
      val mapPathToInfo = hashMapOf<String, IDEInfo>()
      // Splitting on the END marker leaves one block per found file; trimming and dropping empties
      // discards the whitespace after the last block.
      val splitFilteredOutput = response
        .split("--wi1dp0nyta1ls--END--wi1dp0nyta1ls--")
        .map { it.trim() }
        .filter { it.isNotEmpty() }

      for (item in splitFilteredOutput) {
        if (!item.startsWith("--wi1dp0nyta1ls--BEGIN--wi1dp0nyta1ls--")) {
          LOG.warn("Unexpected find IDE output: '$item'")
          continue
        }

        // After splitting on the shared marker, token 0 is BEGIN, token 1 the file path and token
        // 2 the file contents; an empty marker file yields only two tokens.
        val tokens = item.split("--wi1dp0nyta1ls--")
          .map { it.trim() }
          .filter { it.isNotEmpty() }

        if (tokens[1].endsWith(buildTxt)) {
          // remove '/build.txt' suffix
          val ideDir = tokens[1].dropLast(buildTxt.length + 1)
          // getOrPut lets the build.txt block and the marker block of one directory fill the same
          // entry, in either order.
          val info = mapPathToInfo.getOrPut(ideDir) { IDEInfo() }
          info.hasBuildTxt = true
          info.productCodeWithVersion = tokens[2]
        }
        else if (tokens[1].endsWith(".expandSucceeded")) {
          val ideDir = tokens[1].dropLast(".expandSucceeded".length + 1)
          mapPathToInfo.getOrPut(ideDir) { IDEInfo() }.hasExpandMarker = true
        }
        else {
          LOG.warn("Wierd path appeared in ")
          continue
        }
      }

      val result = ArrayList<InstalledIdeUIEx>()

      for ((ideDir, value) in mapPathToInfo) {
        if (!(value.hasBuildTxt && value.hasExpandMarker)) {
          LOG.warn("IDE at '$ideDir' is not installed correctly. Probably, we should delete it")
          continue
        }

        // Content such as "AB-123.45" splits into product code "AB" and build "123.45"; any other
        // number of parts is skipped.
        val contents = value.productCodeWithVersion.split('-')
        if (contents.size != 2) {
          LOG.warn("Failed to parse build.txt with content '$contents'")
          continue
        }

        val product = IntelliJPlatformProduct.fromProductCode(contents[0])

        if (product == null) {
          LOG.warn("Failed to find product by code: '${contents[0]}'")
          continue
        }

        val buildNumber = contents[1]
        // Only digits and dots pass, so a build like "123.45.x" is skipped.
        if (!buildNumber.matches(Regex("[0-9.]+"))) {
          LOG.warn("Failed to parse version from: ${contents[1]}")
          continue
        }

        result.add(InstalledIdeUIEx(
          product,
          buildNumber,
          ideDir,
          buildNumber)
        )
      }

      return result
    }
  }

  fun get(): List<InstalledIdeUIEx> {
    return try {
      val request = makeRequest()
      // A failed command gives null and so an empty list; any thrown error is logged and also
      // yields an empty list.
      request?.let { parseResponse(it) } ?: emptyList()
    }
    catch (t: Throwable) {
      LOG.error(t)
      emptyList()
    }
  }

  /**
   * Mutable per-directory accumulator filled while parseResponse reads the blocks.
   */
  private class IDEInfo(var hasBuildTxt: Boolean = false,
                        var hasExpandMarker: Boolean = false,
                        var productCodeWithVersion: String = "")

  private fun makeRequest(): String? {
    val ideFolder = getDefaultRemoteIdeDir(sshCommandsExecutor.getHomeDir())

    LOG.info("Looking for installed IDEs at: $ideFolder")

    // We're looking for (build.txt OR .expandSucceeded) in any directory.
    // Output no longer than 2 directories deep
    // A line per each file text
    // We avoid using quotes and special symbols '"\`$(){}[]*|&;<> because they may affect the command

    val command =
      "find $ideFolder -maxdepth 2 -follow -type f \\( -name build.txt -o -name .expandSucceeded \\) -exec sh -c 'echo --wi1dp0nyta1ls--BEGIN--wi1dp0nyta1ls--'{}'--wi1dp0nyta1ls-- && cat '{}' && echo --wi1dp0nyta1ls--END--wi1dp0nyta1ls--' \\;"

    /**
     * The command runs through the raw credentials, and only exit code 0 passes its stdout on for
     * parsing.
     */
    val result = sshCommandsExecutor.getRawCredentials().execCmd(command)
    if (result.exitCode != 0) {
      LOG.warn("Failed to get installed IDEs")
      return null
    }

    return result.stdout
  }
}
