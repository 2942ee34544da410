/*
 * Gives a toolbar action a transparent placeholder panel and fills it later with a component
 * fetched asynchronously through backendGetCustomComponentAsync. A request goes out once the panel
 * can reach a live project through its data context, which happens either on a hierarchy change or
 * on a presentation update. Two panel client properties are shared between these paths: the latest
 * presentation waiting for the component, and a flag marking that a request was already sent. When
 * the result arrives, attachComponent adds it to the panel and replays the waiting presentation,
 * but only while the action's lifetime, ended by dispose, is still alive.
 */
package com.jetbrains.rdclient.actions.base

import com.intellij.ide.DataManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.impl.AbstractToolbarCombo
import com.intellij.ui.ClientProperty
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.rd.actions.IS_CUSTOM_COMPONENT_ACTION
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.awt.Container
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener
import javax.swing.JComponent

/**
 * Holds the newest presentation seen while the component is pending, so attachComponent can apply
 * it once the component arrives.
 */
private val REQUESTED_FOR_PRESENTATION = Key.create<Presentation>("BackendCustomComponentAction.REQUESTED_FOR_PRESENTATION")

/**
 * Set once per panel when a request is sent, so later hierarchy events and updates do not request
 * again.
 */
private val COMPONENT_REQUESTED = Key.create<Boolean>("BackendCustomComponentAction.COMPONENT_REQUESTED")

class BackendCustomComponentAction(val actionId: String) : CustomComponentAction, Disposable {
  // Every request gets this lifetime; after dispose terminates it, attachComponent drops any late
  // results.
  private val actionLifetimeDefinition = LifetimeDefinition()

  override fun dispose() {
    actionLifetimeDefinition.terminate()
  }

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent {
    val panel = MyPanel(place)
    panel.addHierarchyListener(object : HierarchyListener {
      override fun hierarchyChanged(e: HierarchyEvent) {
        // The listener removes itself only after a request is sent or already flagged; while no
        // live project is reachable, it stays and retries on the next hierarchy change.
        if (requestComponent(actionId, panel, null)) {
          panel.removeHierarchyListener(this)
        }
      }
    })
    return panel
  }

  override fun updateCustomComponent(panel: JComponent, presentation: Presentation) {
    if (panel !is MyPanel) return
    // singleOrNull gives null both for an empty panel and for several children; either way
    // requestComponent runs, and it returns early once a request is flagged. A single child is
    // refreshed only if it is an AbstractToolbarCombo.
    when (val singleComponent = panel.components.singleOrNull()) {
      null -> requestComponent(actionId, panel, presentation)
      is AbstractToolbarCombo -> singleComponent.updateFromPresentation(presentation)
    }
  }

  private fun requestComponent(actionId: String, panel: MyPanel, presentation: Presentation?): Boolean {
    // Stored even when a request is already pending, so the newest presentation is the one
    // replayed on attach.
    presentation?.let { ClientProperty.put(panel, REQUESTED_FOR_PRESENTATION, it) }
    if (ClientProperty.get(panel, COMPONENT_REQUESTED) == true) return true
    val project = findProject(panel)
    if (project == null || project.isDisposed) return false
    // Calls from the hierarchy listener pass null and use the presentation an earlier update
    // stored.
    val presentationOrStored = presentation ?: ClientProperty.get(panel, REQUESTED_FOR_PRESENTATION) as Presentation
    // The flag is set before the async call, so a repeat call during the wait returns true at the
    // check above.
    ClientProperty.put(panel, COMPONENT_REQUESTED, true)
    val lifetime = actionLifetimeDefinition.lifetime
    backendGetCustomComponentAsync(actionId, presentationOrStored, panel.place, project, lifetime)
      ?.onSuccess { attachComponent(lifetime, panel, this, it) }
    return true
  }

  private fun findProject(parent: Container): Project? {
    val dataContext = DataManager.getInstance().getDataContext(parent)
    return dataContext.project
  }

  internal class MyPanel(val place: String) : BorderLayoutPanel() {
    init {
      isOpaque = false
    }
  }

  override fun toString(): String {
    return "BackendCustomComponentAction(actionId='$actionId')"
  }

  companion object {
    private fun attachComponent(lifetime: Lifetime, panel: MyPanel, action: BackendCustomComponentAction, component: JComponent?) {
      // A dead lifetime or a null component leaves the panel empty and flagged, so it is never
      // requested again. On success, the follow-up updateCustomComponent now finds the child and
      // applies the stored presentation before it is cleared.
      if (lifetime.isAlive && component != null) {
        lifetime.onTermination(BackendCustomComponentActionRequestBackendComponentClosure1x1(panel))
        component.isOpaque = false
        panel.addToCenter(component)
        val requestedPresentation = ClientProperty.get(panel, REQUESTED_FOR_PRESENTATION) as Presentation
        action.updateCustomComponent(panel, requestedPresentation)
        ClientProperty.put(panel, REQUESTED_FOR_PRESENTATION, null)
      }
    }

    fun initIfNeeded(backendId: String, presentation: Presentation, model: PresentationModel) {
      // A null clientProperties list or a provider that is already set leaves the presentation
      // unchanged.
      if (model.clientProperties?.any { it.name == IS_CUSTOM_COMPONENT_ACTION.toString() } == true
          && presentation.getClientProperty(ActionUtil.COMPONENT_PROVIDER) == null) {
        presentation.putClientProperty(ActionUtil.COMPONENT_PROVIDER, BackendCustomComponentAction(backendId))
      }
    }
  }
}
