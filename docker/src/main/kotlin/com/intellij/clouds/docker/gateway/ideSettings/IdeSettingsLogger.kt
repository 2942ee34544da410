package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.openapi.diagnostic.logger

/**
 * Logged under the category of DevcontainerAppInitListener, and made only on first use.
 */
internal val logger by lazy { logger<DevcontainerAppInitListener>() }
