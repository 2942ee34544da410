/*
 * Describes one serializable product build, with its downloads keyed by string.
 */
package com.jetbrains.gateway.ssh

import kotlinx.serialization.Serializable

/**
 * Fields with default values may be left out of the input when decoding.
 */
@Serializable
data class ProductBuild(
  val build: String?,
  val version: String,
  val type: String,
  val date: String? = null,
  val printableReleaseType: String? = null,
  val remoteDevType: String? = null,
  val downloads: Map<String, Download>
)
