@file:JvmName("GatewayBuildDateExpirationListenerKt")

package com.jetbrains.gateway

import java.time.Duration

internal const val DISABLE_LISTENER_VM_OPTION = "com.jetbrains.gateway.disable.expiration"

private const val GATEWAY_DOWNLOAD_URL = "https://vendor.example/remote-development/gateway/"

/**
 * Builds older than this many days count as expired.
 */
private const val BEST_BEFORE_DAYS = 30L

internal val bestBefore = Duration.ofDays(BEST_BEFORE_DAYS)

// in case of counting from the past, be a little flexible
internal val pastTimeTravelAllowance = Duration.ofDays(1)
