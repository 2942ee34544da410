package com.intellij.clouds.docker.gateway.logs

import com.intellij.clouds.docker.gateway.utils.TarWriter
import com.intellij.clouds.docker.gateway.utils.addEntry
import com.intellij.ide.logsUploader.LogPacker
import kotlinx.coroutines.CoroutineScope

/**
 * Suspendable step that adds the host-side packed logs to the same tar writer.
 */
internal class DevcontainerLogsCollectorCollectLogsClosure2x7(
  private val writer: TarWriter,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Packs the local (host) logs and adds the archive under its own file name
    val hostLogPath = LogPacker.packLogs(null)
    // The entry name is the packed file's own name, so it keeps whatever name packLogs chose.
    writer.addEntry(hostLogPath, hostLogPath.fileName.toString())
  }
}
