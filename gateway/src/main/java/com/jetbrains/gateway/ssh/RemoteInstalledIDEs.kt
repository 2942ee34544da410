package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.logger

class RemoteInstalledIDEs(private val sshCommandsExecutor: SshCommandsExecutor) {
  companion object {
    val LOG = logger<RemoteInstalledIDEs>()
    private const val buildTxt = "build.txt"
    /**
     * The delimiter must never occur in a path or in build.txt content, since both splits cut on
     * it blindly.
     */
    private const val delim = "--wi1dp0nyta1ls--"
    private const val begin = "BEGIN"
    private const val end = "END"

    private const val protocolStart = "$delim$begin$delim"
    private const val protocolEnd = "$delim$end$delim"

    /**
     * Keeps only IDE directories that have both build.txt and .expandSucceeded, a product code the
     * platform knows, and a purely numeric dotted version; everything else is logged and skipped.
     */
    fun parseResponse(response: String): List<InstalledIde> {
      val pathToInfo = mutableMapOf<String, IDEInfo>()

      // sh output protocol: OUTPUT := `start` + BIN_PATH + `delim` + BUILD_TXT_CONTENT + `end`
      val splitFilteredOutput = response.split(protocolEnd).map { it.trim() }.filter { it.isNotEmpty() }
      for (item in splitFilteredOutput) {
        if (!item.startsWith(protocolStart)) {
          LOG.warn("Unexpected find IDE output: '$item'")
          continue
        }
        // Gives tokens [BEGIN, file path, file content]; an empty build.txt leaves only two
        // tokens, so tokens[2] would throw and the caller's catch turns that into an empty list.
        val tokens = item.split(delim).map { it.trim() }.filter { it.isNotEmpty() }
        if (tokens[1].endsWith(buildTxt)) {
          // also drop the path separator in front of the file name
          val path = tokens[1].dropLast(buildTxt.length + 1)
          val info = pathToInfo.getOrPut(path) { IDEInfo() }
          info.hasBuildTxt = true
          info.productCodeWithVersion = tokens[2]
        }
        else if (tokens[1].endsWith(".expandSucceeded")) {
          val path = tokens[1].dropLast(".expandSucceeded".length + 1)
          val info = pathToInfo.getOrPut(path) { IDEInfo() }
          info.hasExpandMarker = true
        }
        else {
          LOG.warn("Wierd path appeared in ")
        }
      }

      val installedIdes = mutableListOf<InstalledIde>()
      for ((path, info) in pathToInfo) {
        if (!info.hasBuildTxt || !info.hasExpandMarker) {
          LOG.warn("IDE at '$path' is not installed correctly. Probably, we should delete it")
          continue
        }
        // "IU-233.11799" splits into ["IU", "233.11799"]; a missing dash leaves one element and
        // productWithVersion[1] throws.
        val productWithVersion = info.productCodeWithVersion.split('-')
        if (productWithVersion.size != 2) {
          LOG.warn("Failed to parse build.txt with content '$productWithVersion'")
        }
        val product = IntelliJPlatformProduct.fromProductCode(productWithVersion[0])
        if (product == null) {
          LOG.warn("Failed to find product by code: '${productWithVersion[0]}'")
          continue
        }

        val version = productWithVersion[1]
        // Rejects versions with suffixes, so such an IDE is logged and not listed.
        if (!version.matches("[0-9.]+".toRegex())) {
          LOG.warn("Failed to parse version from: ${productWithVersion[1]}")
        }
        else {
          installedIdes.add(
            InstalledIde(
              product,
              version,
              path,
            )
          )
        }
      }
      return installedIdes
    }
  }

  /**
   * Any failure, including a parse exception, is logged and reported as no installed IDEs rather
   * than propagated.
   */
  fun get(): List<InstalledIde> {
  // Empty directory can exist if upload failed
  // We need to check .expandSucceeded and build.txt files

  // Let's print result of find command in the following format both for build.txt and .expandSucceded
  // startStringdelim(unique path that contains an IDE)delim
  // content of file
  // end

    return try {
      val response = makeRequest()
      if (response != null) parseResponse(response) else emptyList()
    }
    catch (t: Throwable) {
      LOG.error(t)
      emptyList()
    }
  }

  private class IDEInfo(var hasBuildTxt: Boolean = false, var hasExpandMarker: Boolean = false, var productCodeWithVersion: String = "")

  /**
   * Returns null when find exits non-zero, which also happens if it hits an unreadable entry even
   * though other matches were printed.
   */
  private fun makeRequest(): String? {
    val installedIdeDir = sshCommandsExecutor.defaultRemoteIdeDir
    LOG.info("Looking for installed IDEs at: $installedIdeDir")

    // By this way we would be able to easily extract all the paths.
    // Nice things: all the .expandSucceeded and build.txt details will be loaded by a single find.
    val cmd = StringBuilder()
      .append("find $installedIdeDir ")
      .append("-maxdepth 2 -type f \\( -name build.txt -o -name .expandSucceeded \\) ")
      .append("-exec ")
      .append("""sh -c 'echo ${delim}BEGIN${delim}'{}'${delim} && cat '{}' && echo ${delim}END$delim' """)
      .append("\\;")
      .toString()

    val result = sshCommandsExecutor.rawCredentials.execCmd(cmd)

    return if (result.exitCode == 0) result.stdout else {
      LOG.warn("Failed to get installed IDEs")
      null
    }
  }
}
