package com.intellij.platform.structureView.impl.dto

import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus

/**
 * Holds nodes provided by structure view model node provider.
 */
@Serializable
@ApiStatus.Internal
data class NodeProviderNodesDto(val providerName: String, val nodes: List<StructureViewTreeElementDto>)
