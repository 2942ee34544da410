/*
 * Builds the Swing UI for managing dev environments: a borderless panel around a content component
 * whose body shows a loading panel, then a "not released" notice, an empty state or the filtered
 * list. Reactive properties on the list view model decide which body is shown, and each rebuilt
 * part lives on its own lifetime. The same factory opens the create-dev-environment component in
 * the UI context and can wait for a new environment to appear in the list.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import circlet.workspaces.Workspace

import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.rd.SpaceGatewayRdContentComponentFactory
import com.intellij.spaceport.gateway.rd.SpaceGatewayRdContentComponentVm
import com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv.SpaceportCreateDevEnvComponentFactory
import com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv.SpaceportCreateDevEnvVmImpl
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.intellij.spaceport.utils.nestedDisposable
import com.intellij.util.concurrency.annotations.RequiresEdt

import java.awt.BorderLayout
import java.util.concurrent.atomic.AtomicReference

import javax.swing.JComponent
import javax.swing.JPanel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested

import net.miginfocom.layout.CC
import net.miginfocom.layout.LC
import net.miginfocom.swing.MigLayout

import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.forEach
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.reactive.view

/**
 * Delegating to the context is what supplies workspaceComponent() and bundle() used below.
 */
class SpaceGatewayRdManagingComponentFactory(private val context: AbstractSpaceGatewayContext) :
  AbstractSpaceGatewayContext by context {

  fun create(lt: Lifetime, rdListVm: SpaceGatewayRdListWithFiltersVm, uiContext: SpaceGatewayRdManagingUiContext): JComponent {
    // Content component
    val contentComponent = createContentComponent(lt, rdListVm, uiContext)

    return JPanel(null).apply {
      isOpaque = false
      // Zero gaps and insets with fill, plus grow and push on the child, let the content take the
      // whole panel.
      layout = MigLayout(LC().gridGap("0", "0").insets("0", "0", "0", "0").fill())
      add(contentComponent, CC().grow().push())
    }
  }

  private fun createContentComponent(lt: Lifetime, rdListVm: SpaceGatewayRdListWithFiltersVm, uiContext: SpaceGatewayRdManagingUiContext): JComponent {
    val contentComponentFactory = SpaceGatewayRdContentComponentFactory(context)
    val rdManagingContentComponentVm = SpaceRdListContentComponentVm(lt, rdListVm.space, rdListVm, uiContext)

    return contentComponentFactory.create(lt, rdManagingContentComponentVm) {
      // The body is built on the lifetime the content factory hands to this callback, not on lt
      // directly.
      createDevEnvListWithLoadingState(it.lifetime, rdListVm, uiContext)
    }
  }

  private fun createDevEnvListWithLoadingState(
    lt: Lifetime,
    rdListWithFiltersVm: SpaceGatewayRdListWithFiltersVm,
    uiContext: SpaceGatewayRdManagingUiContext
  ): JComponent {
    // The panel's disposable is nested in lt, so it is released when lt ends.
    val loadingPanel = SpaceGatewayRdManagingComponentFactoryCreateDevEnvListWithLoadingStateLoadingPanelClosure(this, BorderLayout(), lt.nestedDisposable())
    var currentDevEnvList: JComponent? = null
    // This runs for each isLoading value. Only a false value rebuilds the list, and the old list
    // is removed from its parent first so the panel never holds two lists. A true value adds
    // nothing and only triggers revalidate and repaint.
    lt.forEach(rdListWithFiltersVm.rdListVm.isLoading()) { loading ->
      if (!loading) {
        val devEnvListWithEmptyState = createDevEnvListWithEmptyState(lifetime, rdListWithFiltersVm, uiContext)
        currentDevEnvList?.let { it.parent?.remove(it) }
        currentDevEnvList = devEnvListWithEmptyState
        loadingPanel.add(devEnvListWithEmptyState, BorderLayout.CENTER)
        loadingPanel.stopLoading()
      }
      loadingPanel.revalidate()
      loadingPanel.repaint()
    }
    return loadingPanel
  }

  private fun createDevEnvListWithEmptyState(
    lt: Lifetime,
    rdListWithFiltersVm: SpaceGatewayRdListWithFiltersVm,
    uiContext: SpaceGatewayRdManagingUiContext
  ): JComponent {
    // The notice is chosen only when rdReleased has loaded as false. While it is still loading, or
    // once it is true, the code falls through to the list.
    if ((rdListWithFiltersVm.rdListVm.rdReleased.value as? LoadingValue.Loaded<Boolean>)?.value == false) {
      return SpaceGatewayRdListEmptyComponentFactory(context).createRdNotReleasedComponent(lt)
    }

    return SpaceComponentWrapper().apply {
      // view runs again on each isEmpty change with a fresh vmLt, so the replaced content's
      // lifetime ends when setContent swaps it out.
      rdListWithFiltersVm.rdListVm.isEmpty().view(lt) { vmLt, isEmpty ->
        val resultComponent = if (isEmpty) {
          val emptyComponentFactory = SpaceGatewayRdListEmptyComponentFactory(context)
          emptyComponentFactory.createEmptyComponent(vmLt, rdListWithFiltersVm.rdListVm, uiContext)
        } else {
          val rdListWithFilterFactory = SpaceGatewayRdListWithFilterFactory(context)
          rdListWithFilterFactory.create(vmLt, rdListWithFiltersVm, uiContext)
        }
        setContent(resultComponent)
      }
    }
  }

  @RequiresEdt
  fun createNewEnv(lt: Lifetime, onFinish: (Ref<Rd_Workspace>?) -> Unit, uiContext: SpaceGatewayRdManagingUiContext) {
    // This requires a current workspace value; if it is null, !! throws.
    val rdWorkspaceVm = SpaceportCreateDevEnvVmImpl(lt, workspaceComponent().workspace.value!!)
    val componentFactory = SpaceportCreateDevEnvComponentFactory(lt, onFinish, context, rdWorkspaceVm)
    val component = componentFactory.createComponent()
    uiContext.showCustomComponent(component)
  }

  @RequiresEdt
  fun createNewEnv(rdListVm: SpaceGatewayRdListVm, uiContext: SpaceGatewayRdManagingUiContext) {
    // The dialog lifetime is nested in the workspace lifetime, so it ends with it. It is passed
    // both to the create call and to the finish closure.
    val dialogLifetime = workspaceComponent().workspace.value!!.lifetime.nested()
    createNewEnv(dialogLifetime, SpaceGatewayRdManagingComponentFactoryCreateNewEnvClosure(dialogLifetime, this, rdListVm), uiContext)
  }

  // Waits, with a timeout, until the list holds a view model for the given dev environment.
  internal suspend fun awaitForRdWorkspaceVmInList(
    lt: Lifetime,
    rdListVm: SpaceGatewayRdListVm,
    devEnv: Ref<Rd_Workspace>
  ): SpaceGatewayDevEnvComponentVm? {
    val devEnvVms = lt.derived(calculateValue = SpaceGatewayRdManagingComponentFactoryAwaitForRdWorkspaceVmInListDevEnvVmsClosure(rdListVm))
    val vm = AtomicReference<SpaceGatewayDevEnvComponentVm?>()
    // The wait is capped at 10000 ms. vm starts as null, so the method returns null unless the
    // predicate closure stores a view model first.
    devEnvVms.awaitTrue(lt, 10000L, SpaceGatewayRdManagingComponentFactoryAwaitForRdWorkspaceVmInListClosure2(vm, devEnv))
    return vm.get()
  }

  /**
   * As an inner class it can reach the factory's context and bundle().
   */
  private inner class SpaceRdListContentComponentVm(
    override val lifetime: Lifetime,
    private val space: Workspace,
    rdListVm: SpaceGatewayRdListWithFiltersVm,
    private val uiContext: SpaceGatewayRdManagingUiContext,
  ) : SpaceGatewayRdContentComponentVm, Lifetimed {

    override val contentName: String = bundle().message("rd.list.header.text")

    /**
     * The action is hidden only when the list is empty and not loading. For example, a list that
     * is loading still shows it, and so does a non-empty list. Each click builds a new factory
     * from context and opens the create flow.
     */
    override val additionalHeaderAction: Property<SpaceGatewayRdContentComponentVm.HeaderAction?>
      = this.map(rdListVm.rdListVm.isLoading(), rdListVm.rdListVm.isEmpty()) { loading, empty ->
      if (empty && !loading) {
        return@map null
      } else {
        SpaceGatewayRdContentComponentVm.HeaderAction(
          name = bundle().message("rd.list.header.action.text"),
          action = {
            SpaceGatewayRdManagingComponentFactory(context).createNewEnv(rdListVm.rdListVm, uiContext)
          }
        )
      }
    }

    /**
     * This stays true because the loading state is shown by the loading panel instead.
     */
    override val isLoaded: Property<Boolean> = property(true)

    /**
     * Both getters read from space on every access rather than caching a value.
     */
    override val serverUrl: String
      get() = space.server

    override val user: TD_MemberProfile
      get() = space.me.value
  }

}
