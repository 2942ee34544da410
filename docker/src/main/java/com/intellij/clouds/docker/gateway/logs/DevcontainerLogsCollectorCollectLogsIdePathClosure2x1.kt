package com.intellij.clouds.docker.gateway.logs

import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the backend IDE path on the host for log collection.
 */
internal class DevcontainerLogsCollectorCollectLogsIdePathClosure2x1(
  private val connectionParams: Map<String, String>,
  private val hostAccessor: HighLevelHostAccessor,
  private val buildNumberString: String?,
  private val productCode: String,
) : suspend (CoroutineScope) -> String? {
  // Without an explicit "idePath", looks up the only installed IDE with the matching build and product
  override suspend fun invoke(scope: CoroutineScope): String? = connectionParams["idePath"] ?: BackendsProvider.getInstance().getAvailableIdes(hostAccessor).singleOrNull { ide -> ide.buildNumber == buildNumberString && ide.product.productCode == productCode }?.pathOnHost
}
