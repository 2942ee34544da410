/*
 * Groups a list of node-provider results and a list of tree element DTOs into one
 * kotlinx-serializable value.
 */
package com.intellij.platform.structureView.impl.dto

import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@Serializable
data class DeferredNodesDto(
  val nodeProviders: List<NodeProviderNodesDto>,
  val nodes: List<StructureViewTreeElementDto>,
)
