/*
 * Renders a debugger value's presentation parts into an XValueNode, styling each part by its kind
 * and capping the combined text at XValueNode.MAX_VALUE_LENGTH. computePresentation installs a
 * presentation whose renderValue walks the parts in order and keeps a running length. For each
 * part it asks truncateValue for the portion that still fits, and it stops once the cap is
 * reached.
 */
package com.jetbrains.rdclient.debugger

import com.intellij.openapi.diagnostic.logger
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.ide.model.ValuePresentationPartKind
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import javax.swing.Icon
import kotlin.math.min

fun computePresentation(node: XValueNode, icon: Icon?, objectPropertiesProxy: ValuePropertiesModelBase, hideType: Boolean = false) {
  node.setPresentation(icon, object : XValuePresentation() {
    // With hideType set, no type label is shown because null is returned instead of the
    // properties' type.
    override fun getType(): String? = if (hideType) null else objectPropertiesProxy.type

    override fun renderValue(renderer: XValueTextRenderer) {
      var totalLength = 0

      for (part in objectPropertiesProxy.value) {
        if (totalLength >= XValueNode.MAX_VALUE_LENGTH) break
        val partValue = truncateValue(part.value, totalLength)

        when (part.kind) {
          ValuePresentationPartKind.Default -> renderer.renderValue(partValue)
          ValuePresentationPartKind.Comment -> renderer.renderComment(partValue)
          // String parts are also passed the quote character and the same length cap, which the
          // renderer applies on its own.
          ValuePresentationPartKind.String -> renderer.renderStringValue(partValue, "\"", XValueNode.MAX_VALUE_LENGTH)
          ValuePresentationPartKind.Error -> renderer.renderError(partValue)
          ValuePresentationPartKind.Numerical -> renderer.renderNumericValue(partValue)
          ValuePresentationPartKind.Keyword -> renderer.renderKeywordValue(partValue)
          ValuePresentationPartKind.SpecialSymbol -> renderer.renderSpecialSymbol(partValue)
          else -> {
            logger<ValueModelBase>().error("Unknown value presentation type: ${part.kind}")
            renderer.renderValue(partValue)
          }
        }

        // The truncated length is added, not the original, so the running total never passes the
        // cap.
        totalLength += partValue.length
      }
    }
  }, objectPropertiesProxy.hasChildren)
}

/**
 * For a cap of 100 with 90 characters already shown, a 25-character part is cut to its first 10
 * characters, and any later part becomes empty.
 */
private fun truncateValue(value: String, currentLength: Int): String {
  if (currentLength >= XValueNode.MAX_VALUE_LENGTH) return ""
  return value.substring(0, min(value.length, XValueNode.MAX_VALUE_LENGTH - currentLength))
}
