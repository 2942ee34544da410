package com.jetbrains.gateway.ssh

/**
 * Represents an IDE that is available for download.
 */
data class AvailableIde(val product: IntelliJPlatformProduct, val buildNumber: String, val downloadLink: String)
