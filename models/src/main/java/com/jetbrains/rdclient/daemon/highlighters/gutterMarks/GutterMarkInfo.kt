/*
 * Holds the immutable description of one gutter mark: its icon, weight, alignment and flags, plus
 * optional presentations for the click actions and the popup group.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.editor.markup.GutterIconRenderer

import javax.swing.Icon

data class GutterMarkInfo(
  val id: Long,
  val icon: Icon,
  val weight: GutterMarkWeight,
  val isNavigatable: Boolean,
  val alignment: GutterIconRenderer.Alignment,
  val supportsDnD: Boolean,
  val leftAction: Presentation?,
  val middleAction: Presentation?,
  val rightAction: Presentation?,
  val popupGroup: Presentation?,
)
