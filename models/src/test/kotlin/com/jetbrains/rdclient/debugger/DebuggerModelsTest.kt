package com.jetbrains.rdclient.debugger

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.rd.ide.model.ValuePresentationPart
import com.jetbrains.rd.ide.model.ValuePresentationPartKind
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase_Unknown
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files
import javax.swing.Icon

class DebuggerModelsTest {
  @Test
  fun `a value's parts render by kind until the length limit, the last one cut`() {
    // With "new" before it, this string alone reaches the limit. It is cut to MAX_VALUE_LENGTH - 3
    // and the comment after it is dropped.
    val long = "s".repeat(XValueNode.MAX_VALUE_LENGTH)
    val model = ValuePropertiesModelBase_Unknown("System.String", listOf(
      ValuePresentationPart("new", ValuePresentationPartKind.Keyword), ValuePresentationPart(long, ValuePresentationPartKind.String),
      ValuePresentationPart("// more", ValuePresentationPartKind.Comment)), false, RdId(1), ByteArray(0))
    val rendered = mutableListOf<String>()
    // A non-null start value shows that hideType really set the type to null.
    var type: String? = "unset"
    val node = object : XValueNode {
      override fun setPresentation(icon: Icon?, presentation: XValuePresentation, hasChildren: Boolean) {
        type = presentation.type
        presentation.renderValue(object : XValuePresentation.XValueTextRenderer {
          override fun renderValue(value: String) { rendered += "value:$value" }
          override fun renderStringValue(value: String, additionalSpecialCharsToHighlight: String?, maxLength: Int) { rendered += "string:${value.length}" }
          override fun renderNumericValue(value: String) { rendered += "number:$value" }
          override fun renderKeywordValue(value: String) { rendered += "keyword:$value" }
          override fun renderComment(comment: String) { rendered += "comment:$comment" }
          override fun renderSpecialSymbol(symbol: String) { rendered += "symbol:$symbol" }
          override fun renderError(error: String) { rendered += "error:$error" }
        })
      }
    }

    computePresentation(node, null, model, hideType = true)

    assertEquals(listOf("keyword:new", "string:${XValueNode.MAX_VALUE_LENGTH - 3}"), rendered)
    assertEquals(null, type)
  }

  @Test
  fun `a source position without an offset is taken at its line`() {
    // Resolving a position from its file URL runs with an application set.
    ApplicationManager.setApplication(ApplicationImpl())
    // Line starts: 0, 8 ("class C\n") and 10 ("{\n"). Lines count from 0.
    val file = Files.createTempFile("Program", ".cs").also { Files.writeString(it, "class C\n{\n}\n") }

    val byLine = SourcePositionBase("file://$file", 2, 0).fromModel()!!
    val byOffset = SourcePositionBase("file://$file", 0, 8).fromModel()!!

    assertEquals(2 to 10, byLine.line to byLine.offset)
    assertEquals(1 to 8, byOffset.line to byOffset.offset)
  }
}
