/*
 * Copies the logs directory out of the agent container as a tar archive and stores it as one entry
 * inside the writer's tar output.
 */
package com.intellij.clouds.docker.gateway.logs

import com.intellij.clouds.docker.gateway.utils.TarWriter
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.util.io.await
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerLogsCollectorCollectLogsClosure2x5(
  private val writer: TarWriter,
  private val devcontainer: Devcontainer,
  private val remoteLogs: RemoteLogs,
  private val productCode: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val bytes = devcontainer.agentContainer.copyArchiveFromContainer(remoteLogs.logsDir).await().use { it.readBytes() }
    // The name differs from the common-logs entry by one word, so product code XY gives
    // XY-backend-logs.tar beside XY-common-backend-logs.tar.
    writer.addEntry(bytes, "$productCode-backend-logs.tar")
  }
}
