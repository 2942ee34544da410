/*
 * Shows a combo box in a UI DSL panel that lists the IDE backends available on a host and lets the
 * caller read back the chosen one. The model holds one kind of item at a time: a progress
 * placeholder while loading, the loaded IDEs, or a single error entry. awaitInitialization must
 * finish before getSelectedIde, which throws unless a loaded IDE is selected. reset hides and
 * empties the box, and the renderer draws each item kind with its own icon and text.
 */
package com.intellij.clouds.docker.gateway.ui.backendSelection

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.clouds.docker.gateway.utils.computeBackend
import com.intellij.docker.agent.devcontainers.currentDynamicModel
import com.intellij.docker.agent.util.safeCatching
import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.IdeWithStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.Nls
import javax.swing.JList

@ApiStatus.Internal
class DevcontainerBackendSelectionComponent {
  private val myComboboxModel = CollectionComboBoxModel<ComboboxItem>()
  /**
   * Bound through visibleIf in installTo, so the box stays hidden until loading starts and is
   * hidden again by reset.
   */
  private val myComboBoxIsVisible = AtomicProperty(false)

  sealed class ComboboxItem {
    data object Progress : ComboboxItem()
    class Error(val reason: @Nls String) : ComboboxItem()
    class LoadedIde(val ide: IdeWithStatus) : ComboboxItem()
  }

  /**
   * Throws IllegalStateException when the selection is Progress, Error or nothing, for example
   * after reset or a failed load.
   */
  fun getSelectedIde(): IdeWithStatus {
    return (myComboboxModel.selected as? ComboboxItem.LoadedIde)?.ide
           ?: error("IDE is not selected")
  }

  fun installTo(panel: Panel) {
    panel.row {
      comboBox(myComboboxModel).visibleIf(myComboBoxIsVisible).applyToComponent {
        setRenderer(MyRenderer())
        // Lets the spinner icon of the Progress item keep animating while it is drawn through the
        // renderer.
        putClientProperty(AnimatedIcon.ANIMATION_IN_RENDERER_ALLOWED, true)
      }.align(Align.FILL).customize(UnscaledGaps(10))
    }
  }

  suspend fun awaitInitialization(hostAccessor: HighLevelHostAccessor, context: DockerDevcontainerDeployContext) {
    // The whole body, including the host query, runs in the EDT context, so every model change
    // happens on the UI thread.
    withContext(Dispatchers.EDT) {
      safeCatching {
        myComboboxModel.removeAll()
        myComboboxModel.add(ComboboxItem.Progress)
        myComboboxModel.selectedItem = ComboboxItem.Progress
        myComboBoxIsVisible.set(true)

        val provider = BackendsProvider.getInstance()
        val idesToShow = provider.getAvailableIdes(hostAccessor)

        // Drops the progress placeholder before the loaded IDEs are added.
        myComboboxModel.removeAll()
        val ideItems = idesToShow.map { ComboboxItem.LoadedIde(it) }
        myComboboxModel.addAll(0, ideItems)

        val products = ideItems.map { it.ide.product }
        // computeBackend chooses a product from the loaded ones using the devcontainer
        // customizations, which are null when there is no devcontainer or model; the first IDE
        // with that product is the match.
        val match = ideItems.firstOrNull { it.ide.product == computeBackend(products, context.devcontainer?.currentDynamicModel()?.customizations) }
        // With no IDEs, first() throws NoSuchElementException, which reaches onFailure and shows
        // an error item.
        myComboboxModel.selectedItem = match ?: ideItems.first()
      }.onFailure { e ->
        myComboboxModel.removeAll()
        // Uses "Cannot load IDEs" when the exception has no message.
        val error = ComboboxItem.Error(e.message ?: "Cannot load IDEs")
        myComboboxModel.add(error)
        // Selecting the error shows it in the closed box; getOrThrow then still rethrows the
        // failure to the caller.
        myComboboxModel.selectedItem = error
      }.getOrThrow()
    }
  }

  /**
   * Nothing stays selected afterwards, so getSelectedIde throws until the next initialization.
   */
  fun reset() {
    myComboBoxIsVisible.set(false)
    myComboboxModel.removeAll()
  }

  private class MyRenderer : ColoredListCellRenderer<ComboboxItem>() {
    override fun customizeCellRenderer(
      list: JList<out ComboboxItem?>,
      value: ComboboxItem?,
      index: Int,
      selected: Boolean,
      hasFocus: Boolean,
    ) {
      // value is null when the model is empty or nothing is selected; nothing is drawn then.
      when (value) {
        is ComboboxItem.Progress -> {
          icon = AnimatedIcon.Default.INSTANCE
          append(DockerGatewayBundle.message("DockerGateway.loading"), SimpleTextAttributes.GRAYED_ITALIC_ATTRIBUTES)
        }
        is ComboboxItem.Error -> {
          icon = AllIcons.Ide.FatalError
          append(value.reason)
        }
        is ComboboxItem.LoadedIde -> {
          icon = value.ide.product.icon
          append(value.ide.product.ideName)
          append(" ")
          val status = value.ide.status
          // Appends the version, the build number in parentheses and the status text after a bar,
          // all grayed.
          append("${value.ide.presentableVersion} (${value.ide.buildNumber}) | ${status.str}", SimpleTextAttributes.GRAYED_ATTRIBUTES)
        }
        null -> {}
      }
    }
  }
}
