/*
 * Keeps one GotoPopupSession for each pair of popup disposable and goto key, creating it on first
 * request and reusing it afterwards. Each session runs under a lifetime nested in the service
 * lifetime. Disposing the popup schedules that lifetime's termination on the UI thread, and
 * termination removes the map entry, so the next request for the same pair builds a fresh session.
 */
package com.jetbrains.rdclient.gotoType

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.GotoKey
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.services.IdeBackend

open class GotoHost(private val project: Project) : LifetimedService() {
  private val myPopupMap = HashMap<Pair<Disposable, GotoKey>, GotoPopupSession>()

  fun getSessionForPopup(popup: Disposable, gotoKey: GotoKey): GotoPopupSession {
    return myPopupMap[popup to gotoKey] ?: run {
      logger.info("Creating a new session for goto popup ${popup.hashCode()}")

      // Nesting under the service lifetime means shutting down the service also ends every open
      // session.
      val lifetimeDef = serviceLifetime.createNested()
      // Disposal does not terminate the lifetime at once. It defers termination through
      // scheduleTermination.
      Disposer.register(popup) { scheduleTermination(lifetimeDef) }

      val lifetime = lifetimeDef.lifetime
      val session = GotoPopupSession(project, lifetime, gotoKey)
      myPopupMap[popup to gotoKey] = session

      // This runs whether termination came from popup disposal or from service shutdown.
      lifetime.onTermination { removePopupSession(popup, this, gotoKey) }
      session
    }
  }

  open fun getItemContainingFile(documentId: RdDocumentId): VirtualFile? {
    return IdeBackend.getInstance(project).findVirtualFile(documentId)
  }

  private fun scheduleTermination(lifetimeDef: LifetimeDefinition) {
    // With ModalityState.nonModal the termination waits until no modal dialog is showing.
    ApplicationManager.getApplication().invokeLater({ terminateLifetime(lifetimeDef) }, ModalityState.nonModal())
  }

  private fun terminateLifetime(lifetimeDef: LifetimeDefinition) {
    lifetimeDef.terminate()
  }

  companion object {
    private val logger = Logger.getInstance(GotoHost::class.java)
    fun getInstance(project: Project): GotoHost = project.getService(GotoHost::class.java)!!


    private fun removePopupSession(disposable: Disposable, host: GotoHost, key: GotoKey) {
      logger.info("Terminating session for goto popup ${disposable.hashCode()}")
      host.myPopupMap.remove(disposable to key)
    }
  }
}
