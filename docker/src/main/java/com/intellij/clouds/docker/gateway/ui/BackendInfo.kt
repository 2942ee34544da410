/*
 * Holds a backend's identity and its launch entries as a value for Kotlin serialization.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.openapi.util.NlsContexts
import kotlinx.serialization.Serializable

@Serializable
data class BackendInfo(
  @NlsContexts.Checkbox
  val name: String,
  val version: String,
  val buildNumber: String,
  val launch: List<LaunchInfo>)
