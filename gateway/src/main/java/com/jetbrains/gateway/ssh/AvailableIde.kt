/*
 * Bundles an IDE product, build number, download, display version and optional remote-dev type as
 * one read-only value.
 */
package com.jetbrains.gateway.ssh

/**
 * Equality and hashing compare all five fields; remoteDevType may be null.
 */
data class AvailableIde (val product: IntelliJPlatformProduct, val buildNumber: String, val download: Download, val presentableVersion: String, val remoteDevType: String?)
