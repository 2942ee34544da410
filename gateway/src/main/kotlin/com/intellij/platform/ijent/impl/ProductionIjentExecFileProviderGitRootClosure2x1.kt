package com.intellij.platform.ijent.impl

import java.nio.file.Path

/** The next folder up when looking for the repository root. */
internal object ProductionIjentExecFileProviderGitRootClosure2x1 : (Path) -> Path? {
  /**
   * Null at the file system root, which ends the walk up.
   */
  override fun invoke(path: Path): Path? = path.parent
}
