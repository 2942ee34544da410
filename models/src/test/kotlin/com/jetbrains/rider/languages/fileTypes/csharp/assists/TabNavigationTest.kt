package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.ide.plugins.PluginLoader
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.actionSystem.EditorActionHandler
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdclient.client.FrontendAppSessionImpl
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.CSharpFileImpl
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TabNavigationTest {
  /**
   * Lifetime of the protocol each pressTab builds; terminate ends it after every test.
   */
  private val lifetime = LifetimeDefinition()
  /**
   * Owns the client sessions registered in pressTab; disposed after every test.
   */
  private val disposable = Disposer.newDisposable()

  /** Presses Tab (Shift+Tab if [backward]) at [caret] of [text]; the offsets at which the ordinary handler ran. */
  private fun pressTab(text: String, caret: Int, behaviour: TabNavigationBehaviour, backward: Boolean = false): List<Int> {
    // Installed as the global application before plugins load and before
    // service<ClientSessionsManager>() is looked up, so those lookups use this application.
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    PluginLoader.loadAll(app)
    // Uses the first end of a direct wire pair; the other end is not kept.
    val protocol = Protocol("frontend", Serializers(), Identities(IdKind.Client), EdtScheduler, DirectWire.pair().first, lifetime)
    app.service<ClientSessionsManager>().registerSession(disposable, FrontendAppSessionImpl("frontend", protocol, Property(true)))
    val project = ProjectImpl(null)
    // Structural navigation is switched on and given its behaviour before the action reads them.
    RiderStructuralNavigation.getInstance(project).apply {
      isEnabled.set(true)
      settings.set(behaviour)
    }
    val document = DocumentImpl(text)
    val editor = EditorImpl(document, project, EditorKind.MAIN_EDITOR).apply { caretModel.moveToOffset(caret) }
    // The PSI file is built over the same text and document as the editor, so offsets agree.
    val dataContext = DataContext.of(mapOf(CommonDataKeys.PROJECT.name to project, CommonDataKeys.PSI_FILE.name to CSharpFileImpl(project, text, document)))
    val tabs = mutableListOf<Int>()
    // Stands in for the ordinary Tab handler: each call records the caret offset, meaning the key
    // fell through to plain Tab.
    val original = object : EditorActionHandler() {
      override fun doExecute(editor: Editor, caret: Caret?, dataContext: DataContext?) {
        tabs.add(editor.caretModel.offset)
      }
    }
    // The caret handed to the action reports the requested offset and a logical position computed
    // by the editor.
    val primaryCaret = object : Caret {
      override fun getOffset() = caret
      override fun getLogicalPosition() = editor.offsetToLogicalPosition(caret)
    }
    // backward selects Shift+Tab handling.
    TabNavigationAction.handleAction(dataContext, primaryCaret, editor, backward, original)
    return tabs
  }

  /**
   * Releases the session and the protocol lifetime after each test, so the next pressTab starts
   * fresh.
   */
  @AfterEach
  fun terminate() {
    Disposer.dispose(disposable)
    lifetime.terminate()
  }

  @Test
  fun `Tab in code is left to structural navigation, at a line end it indents as usual`() {
    val text = "class A {\n  void M() { x = 1; }\n}\n"
    // Same six flags as the Shift+Tab test's second case.
    val behaviour = TabNavigationBehaviour(false, true, false, true, true, false)

    // "x =" is at offset 23, inside the method body; nothing reaches the ordinary handler.
    assertEquals(emptyList<Int>(), pressTab(text, text.indexOf("x ="), behaviour))
    val lineEnd = text.indexOf("}\n}")
    // lineEnd is 30, the method's closing brace, so offset 31 is the end of that line; the
    // ordinary handler runs there.
    assertEquals(listOf(lineEnd + 1), pressTab(text, lineEnd + 1, behaviour))
  }

  @Test
  fun `Tab right inside a string literal keeps its meaning when the backend says so`() {
    val text = "class A {\n  string s = \"a b\";\n}\n"
    // Offset 24, the "a" inside the quotes.
    val inString = text.indexOf("a b")

    // The two behaviours differ only in the fifth flag: with it true the ordinary handler runs at
    // 24, and with it false the action keeps the key.
    assertEquals(listOf(inString), pressTab(text, inString, TabNavigationBehaviour(false, false, false, false, true, false)))
    assertEquals(emptyList<Int>(), pressTab(text, inString, TabNavigationBehaviour(false, false, false, false, false, false)))
  }

  @Test
  fun `Shift+Tab right at a line end is left to structural navigation only where the backend enables it`() {
    val text = "class A {\n  void M() { x = 1; }\n}\n"
    // Offset 31, the end of the method's line.
    val lineEnd = text.indexOf("}\n}") + 1

    // The two behaviours differ only in the sixth flag: true keeps Shift+Tab, false lets the
    // ordinary handler run at 31.
    assertEquals(emptyList<Int>(), pressTab(text, lineEnd, TabNavigationBehaviour(false, true, false, true, true, true), backward = true))
    assertEquals(listOf(lineEnd), pressTab(text, lineEnd, TabNavigationBehaviour(false, true, false, true, true, false), backward = true))
  }
}
