package com.jetbrains.gateway.ssh.util

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

/** The thin client's folders on this machine lie beside the launcher's own system folder. */
internal object RemotePathsGetDefaultClientLogPathClosure : () -> Path {
  /**
   * Returns the parent rather than the system folder itself, so the client's folders sit next to
   * it.
   */
  override fun invoke(): Path = PathManager.getSystemDir().parent
}
