/*
 * Holds one piece of styled text, with an optional tooltip and kotlinx-serializable text
 * attributes, so it can be encoded and decoded as a single value.
 */
package com.intellij.platform.structureView.impl.dto

import com.intellij.ide.ui.colors.SerializableSimpleTextAttributes
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@Serializable
data class ColoredFragmentDto(
  val text: String,
  val tooltip: String?,
  val attributes: SerializableSimpleTextAttributes,
)
