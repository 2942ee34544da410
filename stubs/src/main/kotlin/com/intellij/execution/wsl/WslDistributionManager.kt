// Stand-in for the IDE platform's WslDistributionManager: the installed distributions, as `wsl.exe --list --quiet`
// gives them.
package com.intellij.execution.wsl

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class WslDistributionManager private constructor() {
  /** The installed distributions; none where WSL is not available. */
  val installedDistributionsFuture: CompletableFuture<List<WSLDistribution>>
    get() = CompletableFuture.supplyAsync { installedDistributions }

  val installedDistributions: List<WSLDistribution>
    get() {
      if (!WSLUtil.isSystemCompatible()) return emptyList()
      val builder = ProcessBuilder(WSLUtil.getWslExe().toString(), "--list", "--quiet")
      builder.environment()["WSL_STANDIN_ROOT"] = WSLUtil.getStandInRoot().toString()
      val process = builder.redirectErrorStream(true).start()
      val names = process.inputStream.bufferedReader().readLines().map { it.trim() }.filter { it.isNotEmpty() }
      check(process.waitFor(30, TimeUnit.SECONDS) && process.exitValue() == 0) { "wsl.exe --list failed: $names" }
      return names.map { getOrCreateDistributionByMsId(it) }
    }

  fun getOrCreateDistributionByMsId(msId: String): WSLDistribution = WSLDistribution(msId)

  companion object {
    private val instance = WslDistributionManager()

    @JvmStatic
    fun getInstance(): WslDistributionManager = instance
  }
}
