/*
 * Builds remote shell commands and parses their output. getPid reads a process id from one line of
 * ps output, and listFilesAndDirsOnRemote runs find through the given credentials. It returns
 * paths relative to the search root, with directories marked by a trailing slash.
 */
package com.jetbrains.gateway.ssh

import com.intellij.remote.RemoteCredentials

private const val begin = "BEGIN"
private const val end = "END"
const val delim = "--wi1dp0nyta1ls--"
const val entryStart = "$delim${begin}${delim}"
const val entryEnd = "$delim${end}${delim}"

/**
 * Uses the second whitespace-separated token, so "user 4242 ..." yields 4242. Fewer than two
 * tokens raises IllegalStateException, and a non-numeric token raises NumberFormatException.
 */
internal fun getPid(psStdout: String): Long {
  val tokens = psStdout.split(' ').filter { it.isNotEmpty() }
  return if (tokens.size >= 2)
    tokens[1].toLong()
  else error("Failed to get pid. Stdout: $psStdout")
}

fun listFilesAndDirsOnRemote(remoteCredentials: RemoteCredentials, path: String, excludePattern: String?, maxDepth: Int, dirOrFile: FileSystemItem): List<String> {
  val dirOrFileOption = when (dirOrFile) {
    FileSystemItem.File -> "-type f"
    FileSystemItem.Directory -> "-type d"
    FileSystemItem.Any -> "" //don't pass -type
  }

  // single quotes inside a single-quoted shell argument are closed, escaped and reopened
  val excludePatternOption = if (excludePattern.isNullOrBlank()) "" else "-not -name '${excludePattern.replace("'", "'\\''")}'"

  // find skips hidden paths and keeps only user-writable entries, and it prints directories with a
  // trailing slash. Stderr is merged into stdout, and "Permission denied" lines are then dropped.
  val execCmd = remoteCredentials.execCmd("find '${path.replace("'", "'\\''")}' -maxdepth $maxDepth -not -path '*/.*' -perm -u=w $excludePatternOption $dirOrFileOption"
                              + " \\( -type d -printf '%p/\\n' , " +
                              "! -type d -print \\)" + " 2>&1 | grep -v 'Permission denied'")
  return execCmd.stdout.split('\n')
    .filter { it.isNotBlank() }
    .map { it.substring(path.length - 1) }
    .map { it.replace("/{2,}".toRegex(), "/") }
    .toList()
}
