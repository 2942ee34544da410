/*
 * Copies the common logs directory out of the agent container as a tar archive and stores it as
 * one entry inside the writer's tar output.
 */
package com.intellij.clouds.docker.gateway.logs

import com.intellij.clouds.docker.gateway.utils.TarWriter
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.util.io.await
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerLogsCollectorCollectLogsClosure2x3(
  private val writer: TarWriter,
  private val devcontainer: Devcontainer,
  private val remoteLogs: RemoteLogs,
  private val productCode: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The whole archive is buffered in memory first, and use closes the stream even if reading
    // throws.
    val bytes = devcontainer.agentContainer.copyArchiveFromContainer(remoteLogs.commonLogsDir).await().use { it.readBytes() }
    writer.addEntry(bytes, "$productCode-common-backend-logs.tar")
  }
}
