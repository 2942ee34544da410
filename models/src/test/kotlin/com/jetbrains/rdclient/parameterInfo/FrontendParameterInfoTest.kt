package com.jetbrains.rdclient.parameterInfo

import com.intellij.codeInsight.hint.ParameterInfoControllerBase
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Ref
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.editor.FakeEditorSynchronizer
import com.jetbrains.rd.ide.model.KernelAwareTextControlId
import com.jetbrains.rd.ide.model.ParameterInfoContext
import com.jetbrains.rd.ide.model.ParameterInfoContextsModel
import com.jetbrains.rd.ide.model.Range
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RichAttributedStringModel
import com.jetbrains.rd.ide.model.RichAttributedTextBlockModel
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.ide.model.RichTextRawSignatureItem
import com.jetbrains.rd.ide.model.SignatureItem
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.TextControlModel_Unknown
import com.jetbrains.rd.ide.model.parameterInfoModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import com.jetbrains.rdclient.editors.FrontendTextControlHostListener
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.CSharpFileImpl
import com.intellij.openapi.application.ApplicationManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class FrontendParameterInfoTest {
  @Test
  fun `the backend's parameter info shows at its parameter list, follows the matched signature and goes with the session`() = onEdt {
    val lifetime = LifetimeDefinition()
    val (appSession, _) = FrontendDocumentHostTest.frontendSession(lifetime)
    val text = "class A { void F() { M(1, 2); } }"
    val project = ProjectImpl(null)
    val document = DocumentImpl(text)
    CSharpFileImpl(project, text, document)
    // The caret goes before "2", inside the argument list and on its second argument.
    val editor = EditorImpl(document, project, EditorKind.MAIN_EDITOR).apply { caretModel.moveToOffset(text.indexOf("2)")) }
    val controlId = KernelAwareTextControlId("editor", RdAbstractDocumentId("A.cs"), 1, TextControlLocation.EditorTab, "client", null)
    val textControl = TextControlModel_Unknown(null, CreationSide.Backend, emptyArray(), unknownId = RdId(1L), unknownBytes = ByteArray(0))
    // The synchronizer must be on the editor before editorBound is published, since the host looks
    // it up there.
    editor.putUserData(FrontendTextControlHost.textControlSynchronizerKey, FakeEditorSynchronizer(lifetime, controlId, textControl, editor))
    ApplicationManager.getApplication().messageBus.syncPublisher(FrontendTextControlHostListener.TOPIC)
      .editorBound(lifetime, appSession, controlId, textControl, editor)

    val lBrace = text.indexOf("(1")
    // With this text lBrace is 22 and the range is Range(22, 28): from "(" to just past ")", which
    // leaves out the ";".
    val range = Range(lBrace, text.indexOf(");") + 1)
    // The offset lists mark each parameter in "M(int x, int y)": "int x" spans 2..7 and "int y"
    // spans 9..14. The 1 makes "int y" the current parameter.
    val twoInts = SignatureItem("M(int x, int y)", listOf(2, 9), listOf(7, 14), 1, false, false)
    val line = RichAttributedTextModel(listOf(RichAttributedStringModel(null, "M(List<int> l)")))
    val rich = RichTextRawSignatureItem(RichAttributedTextBlockModel(listOf(line)), null, 5, false, false)
    val contexts = ParameterInfoContextsModel(ParameterInfoContext(listOf(twoInts, rich), 0, range))
    textControl.parameterInfoModel.parameterInfo.set(contexts)
    // The same context is set again after the model is published. The assertions below read the
    // controller after this update.
    contexts.context.set(ParameterInfoContext(listOf(twoInts, rich), 0, range))

    // The controller sits at the opening parenthesis, so it is looked up at lBrace, not at the
    // caret offset.
    val controller = ParameterInfoControllerBase.findControllerAtOffset(editor, lBrace)!!
    // Presentations are HTML: the current parameter is wrapped in <b> and "<" ">" are escaped.
    assertEquals(listOf("M(int x, <b>int y</b>)", "M(List&lt;int&gt; l)"), controller.presentations)
    assertEquals(1, controller.currentParameter)
    assertEquals(twoInts, (controller.highlighted as Ref<*>).get())

    // The current parameter of the first item drops to 0 and the selected index moves to 1. The
    // highlighted item becomes rich, and currentParameter takes the 5 that rich carries.
    contexts.context.set(ParameterInfoContext(listOf(SignatureItem("M(int x, int y)", listOf(2, 9), listOf(7, 14), 0, false, false), rich), 1, range))
    assertEquals("M(<b>int x</b>, int y)", controller.presentations[0])
    assertEquals(rich, (controller.highlighted as Ref<*>).get())
    assertEquals(5, controller.currentParameter)

    // Clearing the model removes the controller.
    textControl.parameterInfoModel.parameterInfo.set(null)
    assertNull(ParameterInfoControllerBase.findControllerAtOffset(editor, lBrace))
    lifetime.terminate()
  }
}
