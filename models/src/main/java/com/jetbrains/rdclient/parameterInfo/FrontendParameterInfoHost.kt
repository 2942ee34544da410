/*
 * A project-level service that holds at most one current parameter-info mediator and gives it to
 * the handler by opening offset. A nested editor listener watches each bound editor's backend
 * model and builds a mediator for every non-null parameter info context, passing it this host.
 * Registration is moved onto the UI thread. The single field is guarded by a lock and cleared when
 * the registering lifetime ends, unless a newer mediator has already replaced it.
 */
package com.jetbrains.rdclient.parameterInfo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.ParameterInfoContextsModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.model.parameterInfoModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdclient.document.textControlModel
import com.jetbrains.rdclient.editors.FrontendTextControlHostListener

@Service(Service.Level.PROJECT)
class FrontendParameterInfoHost(val project: Project) {
  companion object {
    fun getInstance(project: Project): FrontendParameterInfoHost = project.service()
  }

  /**
   * This lock guards currentMediator, because registration, lifetime termination and lookups may
   * run on different threads.
   */
  private var mediatorLock = Any()
  private var currentMediator: FrontendParameterInfoMediator? = null

  fun registerParameterInfoMediator(lifetime: Lifetime, mediator: FrontendParameterInfoMediator) {
    // The field is set on the UI thread, immediately if the caller is already there; a later
    // registration simply replaces the earlier mediator.
    UIUtil.invokeLaterIfNeeded {
      setCurrentMediator(lifetime, mediator)
    }
  }

  private fun setCurrentMediator(lifetime: Lifetime, currentMediator: FrontendParameterInfoMediator) {
    synchronized(mediatorLock) {
      this.currentMediator = currentMediator
    }

    // When this lifetime ends the field is cleared only if it still holds this mediator.
    lifetime.onTermination {
      synchronized(mediatorLock) {
        // The identity check keeps an older mediator's ending lifetime from clearing a newer
        // mediator that replaced it.
        if (this.currentMediator === currentMediator)
          this.currentMediator = null
      }
    }
  }

  // Returns the current mediator only while it is alive and bound to the given bracket offset.
  fun getParameterInfoMediator(lBracketOffset: Int): FrontendParameterInfoMediator? {
    synchronized(mediatorLock) {
      if (currentMediator == null)
        return null

      // A mediator whose lifetime has ended, or that started at another offset, counts as absent;
      // for example, a mediator started at 42 queried with 50 returns null.
      return if (!(currentMediator!!.lifetime.isNotAlive) && currentMediator!!.initialStartParameterList == lBracketOffset)
        currentMediator
      else
        null
    }
  }

  class FrontendParameterInfoTextControlListener : FrontendTextControlHostListener {

    override fun editorBound(lifetime: Lifetime,
                             appSession: ClientAppSession,
                             textControlId: TextControlId,
                             editorModel: TextControlModel,
                             editor: Editor) {
      // Editors without a backend text control model or without a project get no parameter-info
      // handling.
      val backendModel = editor.textControlModel ?: return
      val project = editor.project ?: return

      fun createMediator(lt: Lifetime, parameterInfoModel: ParameterInfoContextsModel) {
        FrontendParameterInfoMediator.new(lt, editor, project, parameterInfoModel, getInstance(project))
      }

      // A mediator is created for each non-null context value, under a lifetime nested in the
      // editor's binding lifetime.
      backendModel.parameterInfoModel.parameterInfo.viewNotNull(lifetime, ::createMediator)
    }
  }
}
