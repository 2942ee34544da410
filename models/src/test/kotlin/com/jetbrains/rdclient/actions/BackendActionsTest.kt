package com.jetbrains.rdclient.actions

import com.intellij.ide.plugins.PluginLoader
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.jetbrains.rd.actions.IS_CUSTOM_COMPONENT_ACTION
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.ide.model.ClientPropertyModel
import com.jetbrains.rd.ide.model.RdCodeWithMeProject
import com.jetbrains.rd.ide.model.RdOpenSolution
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rdclient.client.FrontendProjectSessionImpl
import java.awt.Container
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.Utils
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionReferenceModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.GroupModel
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.actionSystem.EditorAction
import com.intellij.openapi.editor.actionSystem.EditorActionHandler
import com.intellij.openapi.editor.actionSystem.TypedAction
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.rd.actions.GutterActionKind
import com.jetbrains.rd.actions.makeGutterIconRendererActionId
import com.jetbrains.rd.ide.document.initialDocVersion
import com.jetbrains.rd.ide.editor.markup
import com.jetbrains.rd.ide.model.AlignmentModel
import com.jetbrains.rd.ide.model.AnimatedProgressIconModel
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.GutterMarkHighlighterModel
import com.jetbrains.rd.ide.model.GutterMarkRendererModel
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.HighlighterList
import com.jetbrains.rd.ide.model.MarkupTextControlExtension
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.TextControlModel_Unknown
import com.jetbrains.rd.util.reactive.valueOrThrow
import com.jetbrains.rdclient.editors.FrontendTextControlHostListener
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.ide.model.AccessRequirementsModel_Unknown
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rd.ide.model.EditorActionModel
import com.jetbrains.rd.ide.model.ActionModel
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.ide.model.KernelAwareTextControlId
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdCallActionRequest
import com.jetbrains.rd.ide.model.RdCallEditorActionRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdTypeKeyRequest
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.model.requestResponseModel
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.protocol.ProtocolExtListenerManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.actions.base.BackendDelegatingAction
import com.jetbrains.rdclient.actions.cwm.FrontendActionsRegistrationHost
import com.jetbrains.rdclient.client.FrontendAppSessionImpl
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.jetbrains.rdclient.editorActions.FrontendEscapeHandlerAction
import com.jetbrains.rdclient.editorActions.cwm.FrontendAsyncEditorActionHandler
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Path
import javax.swing.SwingUtilities

/**
 * Each test connects a frontend session to a backend protocol over an in-memory wire and checks
 * the requests the backend receives.
 */
class BackendActionsTest {
  /**
   * Ends every binding made in a test, both protocols included.
   */
  private val lifetime = LifetimeDefinition()
  private val disposable = Disposer.newDisposable()
  /** What the frontend's request executor sent to the backend. */
  private val sent = mutableListOf<RdRequest>()
  private lateinit var session: FrontendAppSessionImpl

  @AfterEach
  fun terminate() {
    // Terminated on the event thread, because the frontend protocol schedules on EdtScheduler and
    // its bindings were made there.
    SwingUtilities.invokeAndWait { lifetime.terminate() }
    // Ends the session registration that was tied to this disposable.
    Disposer.dispose(disposable)
  }

  /** A frontend session, started as the thin client starts one, and the backend's end of its protocol. */
  private fun connect(): Protocol {
    // Every test gets a fresh application with all plugins loaded. The document host is replaced
    // with the test's patch-engine host.
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    PluginLoader.loadAll(app)
    app.registerService(FrontendDocumentHost::class.java.name, FrontendDocumentHostTest.PatchEngineDocumentHost::class.java.name)
    // Two ends of one in-memory wire, so what one protocol sends the other receives.
    val (frontendWire, backendWire) = DirectWire.pair()
    // The frontend uses client ids and the event thread, and the backend uses server ids and a
    // synchronous scheduler. Distinct id kinds keep ids from the two sides apart.
    val frontend = Protocol("frontend", Serializers().apply { IdeRoot.register(this) }, Identities(IdKind.Client), EdtScheduler, frontendWire, lifetime)
    val backend = Protocol("backend", Serializers().apply { IdeRoot.register(this) }, Identities(IdKind.Server), SynchronousScheduler, backendWire, lifetime)
    session = FrontendAppSessionImpl("frontend", frontend, Property(true))
    app.service<ClientSessionsManager>().registerSession(disposable, session)
    // The models are read on the event thread, the frontend's scheduler, before the new session is
    // announced to its listeners.
    SwingUtilities.invokeAndWait {
      ProtocolExtListenerManager(lifetime, session, frontend, "Frontend")
      frontend.documentsOperationModel.requestResponseModel
      frontend.asyncActionsModel
      app.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, session)
    }
    // The backend's scheduler is synchronous, so each batch's requests are recorded in sent as
    // soon as the batch arrives.
    backend.documentsOperationModel.requestResponseModel.requests.advise(lifetime) { batch -> batch.requests.mapTo(sent) { it.request } }
    return backend
  }

  @Test
  fun `a backend action from the model becomes an IDE action whose call reaches the backend as a call action request`() {
    val backend = connect()

    // The backend declares one plain action, with the id as the last argument.
    backend.asyncActionsModel.registerActions.fire(listOf(
      ActionModel(PresentationModel(), emptyList(), AccessRequirementsModel_Unknown(RdId(1L), ByteArray(0)), null, false, true, false, "Backend.Rebuild")))
    // Registration is asynchronous. The test waits up to 10 s for it before looking the action up.
    runBlocking { withTimeout(10_000) { FrontendActionsRegistrationHost.instance.waitForInitialRegistration() } }

    val action = ActionManager.getInstance().getAction("Backend.Rebuild")
    // On failure the message shows what was registered under the id instead.
    assertTrue(action is BackendDelegatingAction, "registered: $action")
    SwingUtilities.invokeAndWait { action.actionPerformed(AnActionEvent.createFromDataContext("MainMenu", null, DataContext.EMPTY_CONTEXT)) }
    // This empty task runs only after the tasks the call queued on the event thread, so the
    // request has been sent by then.
    SwingUtilities.invokeAndWait {}

    val call = sent.single() as RdCallActionRequest
    // The request carries the action id and the event's place.
    assertEquals("Backend.Rebuild" to "MainMenu", call.actionId to call.actionPlace)
  }

  @Test
  fun `an editor action the backend declares frontend first runs at once and is offered to the backend as a call editor action request`() {
    val backend = connect()
    val document = DocumentImpl("class C {}")
    val editor = EditorImpl(document, null, EditorKind.MAIN_EDITOR)
    val controlId = KernelAwareTextControlId("editor", RdAbstractDocumentId("C.cs"), 1, TextControlLocation.EditorTab, "client", null)
    // The text control id on the editor marks it as a backend text control, and requests name the
    // editor by it.
    editor.putUserData(FrontendTextControlHost.textControlIdKey, controlId)
    val comment = object : EditorAction(object : EditorActionHandler() {
      override fun doExecute(editor: Editor, caret: Caret?, dataContext: DataContext?) = editor.document.insertString(0, "// ")
    }) {}
    // Registered before the backend declares the id, so the registration must wrap this existing
    // action's handler.
    ActionManager.getInstance().registerAction("CommentByLineComment", comment)

    backend.asyncActionsModel.registerActions.fire(listOf(
      EditorActionModel(ActionCallStrategyKind.FrontendFirst, PresentationModel(), emptyList(), AccessRequirementsModel_Unknown(RdId(1L), ByteArray(0)),
                        null, false, true, false, "CommentByLineComment")))
    runBlocking { withTimeout(10_000) { FrontendActionsRegistrationHost.instance.waitForInitialRegistration() } }
    // The local handler has been replaced with the asynchronous frontend handler.
    assertTrue(comment.handler is FrontendAsyncEditorActionHandler)

    SwingUtilities.invokeAndWait { comment.actionPerformed(AnActionEvent.createFromDataContext("EditorPopup", null, editor.dataContext)) }
    SwingUtilities.invokeAndWait {}

    // Frontend first: the local handler ran at once and inserted "// ", and the request still went
    // to the backend.
    assertEquals("// class C {}", document.text)
    val call = sent.single() as RdCallEditorActionRequest
    assertEquals("CommentByLineComment" to controlId, call.actionId to call.editorId)
  }

  @Test
  fun `a key typed in an editor of a backend text control is typed at once and offered to the backend as a type key request`() {
    connect()
    val document = DocumentImpl("class C {}")
    // Offset 9 lies between the braces of "class C {}".
    val editor = EditorImpl(document, null, EditorKind.MAIN_EDITOR).apply { caretModel.moveToOffset(9) }
    val controlId = KernelAwareTextControlId("editor", RdAbstractDocumentId("C.cs"), 1, TextControlLocation.EditorTab, "client", null)
    editor.putUserData(FrontendTextControlHost.textControlIdKey, controlId)

    SwingUtilities.invokeAndWait { TypedAction.getInstance().actionPerformed(editor, 'x', editor.dataContext) }
    SwingUtilities.invokeAndWait {}

    // The key was typed locally at the caret, between the braces.
    assertEquals("class C {x}", document.text)
    val typed = sent.single() as RdTypeKeyRequest
    assertEquals('x' to controlId, typed.char to typed.editorId)
  }

  /** The backend registers the group [groupId] and the actions [actionIds]; the frontend waits until they are registered. */
  private fun registerGroup(backend: Protocol, groupId: String, vararg actionIds: String) {
    // One requirements object serves the group and all its actions.
    val requirements = AccessRequirementsModel_Unknown(RdId(1L), ByteArray(0))
    // The group and its actions go in one batch, so a single wait covers them.
    backend.asyncActionsModel.registerActions.fire(
      listOf(GroupModel(false, PresentationModel(), emptyList(), requirements, null, false, true, false, groupId)) +
      actionIds.map { ActionModel(PresentationModel(), emptyList(), requirements, null, false, true, false, it) })
    runBlocking { withTimeout(10_000) { FrontendActionsRegistrationHost.instance.waitForInitialRegistration() } }
  }

  /** The backend's answer to an expansion: the presentations of the actions and the children of [groupId]. */
  private fun expandResponse(groupId: String, presentations: Map<String, PresentationModel>) = AsyncActionGroupExpandResponse(
    presentations.map { (id, presentation) -> ActionIdAndPresentationModel(id, presentation) },
    listOf(GroupIdAndChildrenModel(groupId, presentations.keys.map { ActionReferenceModel(it) })), emptyList())

  @Test
  fun `a backend group expanded on the frontend shows the backend's children with the backend's presentations`() {
    val backend = connect()
    registerGroup(backend, "Backend.Tools", "Backend.Rebuild", "Backend.Clean")
    val expanded = mutableListOf<String>()
    // Answers expansions synchronously and records which group was asked for.
    backend.asyncActionsModel.expandGroup.set { request ->
      expanded += request.actionId
      // Rebuild is disabled and Clean is invisible, both in the backend's presentations.
      expandResponse("Backend.Tools", mapOf("Backend.Rebuild" to PresentationModel(enabled = false), "Backend.Clean" to PresentationModel(visible = false)))
    }

    val factory = PresentationFactory()
    val tools = ActionManager.getInstance().getAction("Backend.Tools") as ActionGroup
    val shown = Utils.expandActionGroup(tools, factory, DataContext.EMPTY_CONTEXT, "MainMenu", ActionUiKind.NONE)

    // The invisible Clean is dropped, and the disabled Rebuild is shown but disabled.
    assertEquals(listOf("Backend.Rebuild"), shown.map { ActionManager.getInstance().getId(it) })
    assertFalse(factory.getPresentation(shown.single()).isEnabled)
    // Exactly one expansion request is expected, for the expanded group.
    assertEquals(listOf("Backend.Tools"), expanded)
  }

  @Test
  fun `a backend action the backend shows as a component of its own shows the backend's control where it is placed`() {
    val backend = connect()
    registerGroup(backend, "Backend.Toolbar", "Backend.RunConfigurations")
    // This client property marks the action as drawn by a backend control.
    val custom = PresentationModel(clientProperties = listOf(ClientPropertyModel(IS_CUSTOM_COMPONENT_ACTION.toString())))
    backend.asyncActionsModel.expandGroup.set { _ -> expandResponse("Backend.Toolbar", mapOf("Backend.RunConfigurations" to custom)) }
    val requested = mutableListOf<ActionComponentRequest>()
    // The backend answers a component request with a label and records the request.
    backend.asyncActionsModel.getComponent.set { request -> requested += request; label("Debug") }
    val project = ProjectImpl(Path.of("toolbar"))
    val solution = Solution(RdProjectId("toolbar"), RdOpenSolution(RdCodeWithMeProject("toolbar", "host", "kernel"), false))
    // The project gets a frontend session over the app session, so the component can be requested
    // for it.
    project.service<ClientSessionsManager>().registerSession(project, FrontendProjectSessionImpl(project, session, solution))

    val factory = PresentationFactory()
    val toolbarGroup = ActionManager.getInstance().getAction("Backend.Toolbar") as ActionGroup
    val presentation = factory.getPresentation(Utils.expandActionGroup(toolbarGroup, factory, DataContext.EMPTY_CONTEXT, "MainToolbar", ActionUiKind.NONE).single())
    // A custom component action gets a component provider in its presentation.
    val provider = presentation.getClientProperty(ActionUtil.COMPONENT_PROVIDER)!!
    // The toolbar supplies the project as UI data to the component placed in it.
    val toolbar = object : JPanel(), UiDataProvider {
      override fun uiDataSnapshot(sink: DataSink) { sink[CommonDataKeys.PROJECT] = project }
    }
    lateinit var component: JComponent
    // The component is created, updated and added on the event thread.
    SwingUtilities.invokeAndWait {
      component = provider.createCustomComponent(presentation, "MainToolbar")
      provider.updateCustomComponent(component, presentation)
      toolbar.add(component)
    }
    // Flushes the event-thread tasks queued while creating the component.
    SwingUtilities.invokeAndWait {}

    assertEquals("Backend.RunConfigurations" to "MainToolbar", requested.single().let { it.actionId to it.place })
    // The backend's label is the component's only child.
    assertEquals("Debug", ((component as Container).components.single() as JLabel).text)
  }

  @Test
  fun `a frontend group the backend also has shows the frontend's children and the backend's`() {
    val backend = connect()
    val copy = object : AnAction("Copy") { override fun actionPerformed(e: AnActionEvent) {} }
    ActionManager.getInstance().registerAction("Frontend.Copy", copy)
    // A frontend group registered under the same id that the backend declares next.
    ActionManager.getInstance().registerAction("Test.EditorPopup", DefaultActionGroup(copy))
    registerGroup(backend, "Test.EditorPopup", "Backend.Rebuild")
    backend.asyncActionsModel.expandGroup.set { _ -> expandResponse("Test.EditorPopup", mapOf("Backend.Rebuild" to PresentationModel())) }

    val popup = ActionManager.getInstance().getAction("Test.EditorPopup") as ActionGroup
    val shown = Utils.expandActionGroup(popup, PresentationFactory(), DataContext.EMPTY_CONTEXT, "EditorPopup", ActionUiKind.NONE)

    // Compared as a set, so the order of frontend and backend children is not asserted.
    assertEquals(setOf("Frontend.Copy", "Backend.Rebuild"), shown.mapTo(HashSet()) { ActionManager.getInstance().getId(it) })
  }

  /** A backend that takes Escape. */
  class EscapeTakingBackend(project: Project) : IdeBackend(project) {
    override val kind: String get() = "test"
    override val solution: Solution get() = throw UnsupportedOperationException()
    override val protocol: IProtocol get() = throw UnsupportedOperationException()
    override fun isEscapeAvailable(): Boolean = true
  }

  @Test
  fun `Escape in an editor goes to the backend while its backend takes Escape`() {
    connect()
    (ApplicationManager.getApplication() as ApplicationImpl).registerProjectService(IdeBackend::class.java.name, EscapeTakingBackend::class.java.name)
    // The editor has a project, so the project-level IdeBackend registered above applies to it.
    val editor = EditorImpl(DocumentImpl("class C {}"), ProjectImpl(Path.of("escape")), EditorKind.MAIN_EDITOR)
    var frontendEscapes = 0
    val escape = object : EditorAction(object : EditorActionHandler() {
      override fun doExecute(editor: Editor, caret: Caret?, dataContext: DataContext?) { frontendEscapes++ }
    }) {}
    ActionManager.getInstance().registerAction("EditorEscape", escape)
    // Registering EditorEscape wraps its handler in FrontendEscapeHandlerAction.
    assertTrue(escape.handler is FrontendEscapeHandlerAction)

    SwingUtilities.invokeAndWait { escape.actionPerformed(AnActionEvent.createFromDataContext("EditorPopup", null, editor.dataContext)) }
    SwingUtilities.invokeAndWait {}

    // While the backend takes Escape, the local handler never runs and Escape goes out as a call
    // action request.
    assertEquals(0, frontendEscapes)
    assertEquals("EditorEscape", (sent.single() as RdCallActionRequest).actionId)
  }

  @Test
  fun `a backend gutter mark is a gutter icon of the editor whose click reaches the backend as a call action request`() {
    connect()
    val editor = EditorImpl(DocumentImpl("class C {}"), ProjectImpl(null), EditorKind.MAIN_EDITOR)
    val controlId = KernelAwareTextControlId("editor", RdAbstractDocumentId("C.cs"), 1, TextControlLocation.EditorTab, "client", null)
    // A backend-created text control with a markup extension, so its markup model exists once the
    // control is bound.
    val textControl = TextControlModel_Unknown(null, CreationSide.Backend, arrayOf(MarkupTextControlExtension()), unknownId = RdId(2L), unknownBytes = ByteArray(0))
    val renderer = GutterMarkRendererModel(AnimatedProgressIconModel(), emptyList(), RdPopupMenuItemKind.Gutter, false, AlignmentModel.LEFT, false,
                                           PresentationModel(), null, null, null)
    SwingUtilities.invokeAndWait {
      // Publishing editorBound ties the text control's markup to the editor.
      ApplicationManager.getApplication().messageBus.syncPublisher(FrontendTextControlHostListener.TOPIC)
        .editorBound(lifetime, session, controlId, textControl, editor)
      // The mark's id 7 becomes part of the gutter action's id.
      val mark = GutterMarkHighlighterModel(renderer, null, 0, true, initialDocVersion, false, false, false, null, null, 7L,
                                            HighlighterProperties("Gutter", "gutter", false, false, false, false), 0, 5)
      (textControl.markup.valueOrThrow as RdMarkupModel).highlightersAdded.fire(HighlighterList(listOf(HighlighterElement(mark, emptyList()))))

      // The backend mark must arrive as the editor's only highlighter, carrying a gutter icon.
      val icon = editor.markupModel.allHighlighters.single().gutterIconRenderer
      icon.clickAction.actionPerformed(AnActionEvent.createFromDataContext("ICON_NAVIGATION", null, editor.dataContext))
    }
    SwingUtilities.invokeAndWait {}

    val call = sent.single() as RdCallActionRequest
    // The click is reported as the left-click gutter action id built from mark 7, at the event's
    // place.
    assertEquals(makeGutterIconRendererActionId(GutterActionKind.LEFT_CLICK, 7L) to "ICON_NAVIGATION", call.actionId to call.actionPlace)
  }
}
