package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.codeInsight.editorActions.enter.EnterHandlerDelegate
import com.intellij.ide.plugins.PluginLoader
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.actionSystem.EditorActionHandler
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Ref
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.ide.model.SmartBackspaceKind
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdclient.client.FrontendAppSessionImpl
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.CSharpFileImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CSharpTypingAssistsTest {
  @Test
  fun `the brace of a method's block starts its construct at the method, a class's brace at itself`() {
    val text = "class A {\n  public void M(int x) {\n    x++;\n  }\n}\n"
    val file = CSharpFileImpl(null, text)
    val matcher = CSharpBraceMatcher()

    // The brace of M's block starts its construct at the "public" modifier, not at "void".
    assertEquals(text.indexOf("public"), matcher.getCodeConstructStart(file, text.indexOf("{", text.indexOf("M("))))
    assertEquals(text.indexOf("{"), matcher.getCodeConstructStart(file, text.indexOf("{")))
  }

  @Test
  fun `a closing brace is added before separators and closing brackets of C#, not before a name`() {
    val matcher = CSharpBraceMatcher()

    assertTrue(matcher.isPairedBracesAllowedBeforeType(CSharpTokenType.LBRACE, CSharpTokenType.RPARENTH))
    assertTrue(matcher.isPairedBracesAllowedBeforeType(CSharpTokenType.LBRACE, CSharpTokenType.SEMICOLON))
    // null stands for no next token, as at the end of the text, and a closing brace is allowed
    // there.
    assertTrue(matcher.isPairedBracesAllowedBeforeType(CSharpTokenType.LBRACE, null))
    assertFalse(matcher.isPairedBracesAllowedBeforeType(CSharpTokenType.LBRACE, CSharpTokenType.IDENTIFIER))
  }

  @Test
  fun `Backspace in an indented blank line cuts its indent back to the C# indent, then joins it to the line above`() = inFrontendSession { project ->
    val text = "class A {\n    void M() {\n        x();\n            \n    }\n}\n"
    // indexOf("  \n") finds the end of the 12-space blank line, so +2 puts the caret just before
    // its newline.
    val (editor, dataContext) = openEditor(project, text, text.indexOf("  \n") + 2)
    val document = editor.document
    val backspace = CSharpBackspaceHandler(object : EditorActionHandler() {})

    backspace.execute(editor, editor.caretModel.primaryCaret, dataContext)
    // The first Backspace cuts the 12 spaces to the 8 of x(); above, rather than deleting one
    // character.
    assertEquals("class A {\n    void M() {\n        x();\n        \n    }\n}\n", document.text)
    backspace.execute(editor, editor.caretModel.primaryCaret, dataContext)
    // The second Backspace joins the blank line to "x();" and leaves the caret right after ";".
    assertEquals("class A {\n    void M() {\n        x();\n    }\n}\n", document.text)
    assertEquals(document.text.indexOf(";") + 1, editor.caretModel.offset)
  }

  @Test
  fun `Enter in a C# block indents the new line as the indenter says, and opens a one-line block with its declaration`() = inFrontendSession { project ->
    val enter = EnterHandlerDelegate.EP_NAME.extensionList.filterIsInstance<CSharpEnterHandlerDelegate>().single()
    fun pressEnter(text: String, caret: Int): EditorImpl {
      val (editor, dataContext) = openEditor(project, text, caret)
      // Ref(caret) holds the caret offset and Ref(0) the caret advance.
      val result = enter.preprocessEnter(dataContext.getData(CommonDataKeys.PSI_FILE)!!, editor, Ref(caret), Ref(0), dataContext, null)
      // Stop means no further Enter handling runs, so the text below is this delegate's own
      // result.
      assertEquals(EnterHandlerDelegate.Result.Stop, result)
      return editor
    }

    val statement = "class A {\n    void M() {\n        x();\n    }\n}\n"
    val editor = pressEnter(statement, statement.indexOf(";") + 1)
    assertEquals("class A {\n    void M() {\n        x();\n        \n    }\n}\n", editor.document.text)
    // The new caret is ";" + 10: past ";" (1), the newline (1) and the 8 spaces of indent.
    assertEquals(editor.document.text.indexOf(";") + 10, editor.caretModel.offset)

    val oneLine = "class A {\n    void M() { x(); }\n}\n"
    // The caret is right after "{". The brace moves to its own line at the method's indent, the
    // body goes to 8 and "}" goes to its own line, while the space after "M()" is kept.
    assertEquals("class A {\n    void M() \n    {\n        x();\n    }\n}\n", pressEnter(oneLine, oneLine.indexOf("{ x") + 1).document.text)
  }

  private fun openEditor(project: ProjectImpl, text: String, caret: Int): Pair<EditorImpl, DataContext> {
    val document = DocumentImpl(text)
    val file = CSharpFileImpl(project, text, document)
    val editor = EditorImpl(document, project, EditorKind.MAIN_EDITOR).apply { caretModel.moveToOffset(caret) }
    return editor to DataContext.of(mapOf(CommonDataKeys.PROJECT.name to project, CommonDataKeys.PSI_FILE.name to file))
  }

  private fun inFrontendSession(test: (ProjectImpl) -> Unit) {
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    PluginLoader.loadAll(app)
    val lifetime = LifetimeDefinition()
    val disposable = Disposer.newDisposable()
    // The other end of the wire is never used, so no backend answers.
    val protocol = Protocol("frontend", Serializers(), Identities(IdKind.Client), EdtScheduler, DirectWire.pair().first, lifetime)
    // Set before the session is registered; the Backspace test relies on AUTOINDENT.
    protocol.settingsModel.smartBackspace.set(SmartBackspaceKind.AUTOINDENT)
    app.service<ClientSessionsManager>().registerSession(disposable, FrontendAppSessionImpl("frontend", protocol, Property(true)))
    try {
      test(ProjectImpl(null))
    }
    finally {
      Disposer.dispose(disposable)
      lifetime.terminate()
    }
  }
}
