package com.jetbrains.gateway.ssh

/**
 * The IDE a deploy asks for: its product and build.
 */
data class IdeInfo(val product: IntelliJPlatformProduct, val buildNumber: String)
