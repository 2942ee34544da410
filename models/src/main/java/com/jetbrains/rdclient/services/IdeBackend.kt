package com.jetbrains.rdclient.services

import com.intellij.codeInsight.lookup.LookupElementPresentation
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.ide.model.CodeStructureTreeModel
import com.jetbrains.rd.ide.model.CompletionPresentationModel
import com.jetbrains.rd.ide.model.GotoModel
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.ToolWindowModel
import com.jetbrains.rd.ide.model.codeStructureTreeModel
import com.jetbrains.rd.ide.model.gotoModel
import com.jetbrains.rd.ide.model.toolWindowModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.ui.completion.renderCompletionItemByModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.actions.ActionCallStrategy
import com.jetbrains.rdclient.actions.ActionsOverrider
import com.jetbrains.rdclient.util.idea.callSynchronously

/** A frontend component used for interaction with the backend. */
abstract class IdeBackend(val project: Project) : LifetimedService() {
  companion object {
    fun getInstance(project: Project): IdeBackend {
      // The default project still gets a service after the error is logged; callers that may see
      // it should use tryGetInstance.
      if (project.isDefault) {
        logger<IdeBackend>().error("Don't create IdeBackend for default project")
      }
      return project.service()
    }

    fun tryGetInstance(project: Project): IdeBackend? {
      // Returns null for the default project instead of logging an error.
      if (project.isDefault) return null
      return project.service()
    }
  }

  /** The kind of the backend. */
  abstract val kind: String

  /** The RdModel that defines the interaction protocol between the frontend and the backend. */
  abstract val solution: Solution

  /** The protocol associated with the backend. */
  abstract val protocol: IProtocol

  /** Indicates whether the backend is connected. */
  val isConnected: Boolean
    get() = protocol.wire.connected.value

  /** Returns the [ToolWindowModel] from the [solution]. */
  val toolWindowModel: ToolWindowModel
    get() = solution.toolWindowModel

  /** Returns the [GotoModel] from the [solution]. */
  val gotoModel: GotoModel
    get() = solution.gotoModel

  /** Returns the [CodeStructureTreeModel] from the [solution]. */
  val codeStructureTreeModel: CodeStructureTreeModel
    get() = solution.codeStructureTreeModel

  /** Returns the backend action ID associated with a frontend action ID. */
  fun getBackendActionId(frontendActionId: String): String {
    // Unmapped IDs come back unchanged, so the result is never null.
    return AppLevelIdeBackend.getInstance().getBackendActionId(frontendActionId)
  }

  protected open fun overrideActions() {
    // Deferred to the EDT; subclasses should call this only once protocol and delegatedActionIds
    // can be evaluated.
    ApplicationManager.getApplication().invokeLater {
      service<ActionsOverrider>().backendCreated(this, delegatedActionIds)

      // Notify project listeners whenever the connection state changes
      protocol.wire.connected.advise(serviceLifetime) { connected ->
        project.messageBus.syncPublisher(IdeBackendListener.TOPIC).isConnectedChanged(this, connected)
      }
    }
  }

  /** A collection of action IDs that should be redirected to the backend. */
  open val delegatedActionIds: Collection<String>
    get() = listOf(
      "ReformatCode",
      "OptimizeImports",
      "AutoIndentLines",
      "GotoDeclaration",
      "GotoTypeDeclaration",
      "GotoRelated",
      "GotoSuperMethod",
      "GotoImplementation",
      "MethodDown",
      "MethodUp",
      "DelegateMethods",
      "ImplementMethods",
      "OverrideMethods",
      "Generate",
      "SurroundWith",
      "SurroundWithLiveTemplate",
      "FindUsages",
      "EditorCompleteStatement",
      "EditorMatchBrace",
      "QuickJavaDoc",
      "ParameterInfo",
      "CommentByBlockComment",
      "CommentByLineComment",
      "RenameElement",
      "IntroduceVariable",
      "Refactorings.QuickListPopupAction",
      "Inline",
      "ChangeSignature",
      "ExtractSuperclass",
      "ExtractInterface",
      "MembersPullUp",
      "MemberPushDown",
      "ExtractMethod",
      "IntroduceField",
      "IntroduceParameter",
      "IntroduceVariable",
      "SafeDelete",
      "Move",
      "CopyElement",
      "HighlightUsagesInFile",
      "FindUsagesInFile",
      "TypeHierarchy",
      "CopyReference",
      "ShowUsages",
      "ContextHelp",
      "MoveElementLeft",
      "MoveElementRight",
    )

  /** Determines how to invoke an action associated with [psiElement]. */
  open fun getActionCallStrategy(psiElement: PsiElement, backendActionId: String): ActionCallStrategy =
    ActionCallStrategy.BackendFirst

  /** Indicates whether completion is enabled for [editor]. */
  open fun isCompletionEnabled(editor: Editor): Boolean = true

  /** Indicates whether automatic code import is enabled for [editor]. */
  open fun isAutoImportEnabled(editor: Editor): Boolean = true

  /** Indicates whether a fast "Find Usages" availability check should be performed. */
  open val useFastUsageValidityCheck: Boolean
    get() = false

  /** Indicates whether the IDEA alt+enter menu is used. */
  open fun useIdeaAltEnterMenu(): Boolean = true

  /** Performs a synchronous call of an endpoint to the backend. */
  open fun <TData, TResult> callSynchronously(endpoint: IRdCall<TData, TResult?>, data: TData, sessionLifetime: Lifetime): TResult? =
    callSynchronously(endpoint, data, protocol, sessionLifetime)

  /** Indicates whether escape is available */
  open fun isEscapeAvailable(): Boolean? = null

  /** Renders the display name of a completion item into [presentation]. */
  open fun renderCompletionItemDisplayName(displayName: CompletionPresentationModel, presentation: LookupElementPresentation) {
    // Default rendering straight from the model; overrides may add backend-specific styling.
    renderCompletionItemByModel(displayName, presentation)
  }

  /** Finds the virtual file associated with [documentId]. */
  fun findVirtualFile(documentId: RdDocumentId): VirtualFile? {
    // Goes through the deprecated application service, which in turn delegates to
    // RdVirtualFilesProvider.
    return AppLevelIdeBackend.getInstance().findVirtualFile(documentId)
  }

  /** Tries to create the virtual file corresponding to [documentId]. */
  fun tryCreateVirtualFile(documentId: RdDocumentId): VirtualFile? {
    // Can create an empty file on disk when the parent directory already exists.
    return AppLevelIdeBackend.getInstance().tryCreateVirtualFile(documentId)
  }
}
