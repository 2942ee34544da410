package com.intellij.clouds.docker.gateway.download

import com.intellij.openapi.diagnostic.logger

/** Downloads of IDE backends into the volume of cached backends, through a helper container. */
internal object DevcontainersBackendDownloader {
  /**
   * The one logger of the backend downloads, named after this object.
   */
  val logger = logger<DevcontainersBackendDownloader>()
}
