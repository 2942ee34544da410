package com.intellij.clouds.docker.gateway.git

import com.intellij.openapi.diagnostic.logger

/** Clones of the sources into a volume, through a helper container. */
internal object GitCloneHelper {
  /**
   * The one logger of the git clone helper code, named after this object.
   */
  val logger = logger<GitCloneHelper>()
}
