/*
 * Describes one product build and its downloads, keyed by string.
 */
package com.jetbrains.gateway.ssh

import kotlinx.serialization.Serializable

/**
 * Decoding needs every field except date and printableReleaseType, which default to null.
 */
@Serializable
data class ProductBuild(
    val build: String,
    val version: String,
    val type: String,
    val date: String? = null,
    val printableReleaseType: String? = null,
    val downloads: Map<String, Download>)
