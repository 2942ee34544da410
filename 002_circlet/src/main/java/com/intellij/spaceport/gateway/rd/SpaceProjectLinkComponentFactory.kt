/*
 * Builds a clickable component that shows the selected project and lets the user pick another from
 * a paged popup list. create wraps the content in a hand-cursor wrapper and feeds one hover
 * property into the label's colour. Each click builds a new popup whose list is bound to the paged
 * projects for the popup's own nested lifetime. The chosen item, which may be null, is written
 * into selectedProject, and the tooltip and the shortened name label follow that property for the
 * caller's lifetime.
 */
package com.intellij.spaceport.gateway.rd

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.platform.client.XPagedListOnFlux

import com.intellij.icons.AllIcons
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.text.StringUtil
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.ui.Mouse
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.spaceport.ui.XListUtilities
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.intellij.spaceport.utils.nestedLifetime
import com.intellij.ui.CollectionListModel
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBList
import com.intellij.util.ui.JBDimension
import com.intellij.util.ui.UIUtil

import java.awt.Cursor

import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListSelectionModel

import libraries.coroutines.extra.Lifetime

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

object SpaceProjectLinkComponentFactory {

  private const val projectsLabelAndProjectGap = 5
  private const val projectAndIconGap = 3
  /**
   * Only the width is bounded; a minimum height of 0 leaves the popup's height to the row count.
   */
  private const val minPopupWidth = 250

  fun create(
    lifetime: Lifetime,
    projects: XPagedListOnFlux<Ref<PR_Project>>,
    selectedProject: MutableProperty<Ref<PR_Project>?>,
    label: String? = SpaceportGatewayBundle.message("label.dev.env.projects"),
    emptyMessage: String = SpaceportGatewayBundle.message("list.item.no.project"),
    maxProjectNameLength: Int = 20,
  ): JComponent {
    val wrapper = SpaceComponentWrapper().apply {
      cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    }

    // The tooltip shows the full name only when the label text is cut, so with a limit of 20 a
    // 25-character name gets a tooltip and a 12-character one does not.
    wrapper.setProjectNameTooltip(lifetime, selectedProject, maxProjectNameLength)

    // The hover state is shared between the mouse listener below and the projects label's
    // foreground colour.
    val isHovered = mutableProperty(false)
    Mouse.addMouseHoveringListener(wrapper) { isMouseHovering -> isHovered.value = isMouseHovering }

    // Each click creates a new popup, so its list bindings begin fresh and end with that popup's
    // nested lifetime.
    Mouse.addMouseClickListener(wrapper) {
      val popup = buildProjectsPopup(
        pagedList = projects,
        emptyMessage = emptyMessage,
      ) {
        // A null choice is allowed and means no project; the label then falls back to
        // emptyMessage.
        selectedProject.value = it
      }
      popup.showUnderneathOf(wrapper)
    }

    wrapper.content = createComponent(
      lifetime,
      isHovered,
      selectedProject,
      label,
      emptyMessage,
      maxProjectNameLength,
    )

    return wrapper
  }

  private fun JComponent.setProjectNameTooltip(
    lifetime: Lifetime,
    selectedProject: MutableProperty<Ref<PR_Project>?>,
    maxProjectNameLength: Int,
  ) {
    // This runs again on every change of selectedProject while the lifetime lasts; a null ref or a
    // missing name clears the tooltip.
    selectedProject.forEach(lifetime) { project ->
      val projectName = project?.resolve()?.name
      if (projectName != null && projectName.length > maxProjectNameLength) {
        toolTipText = projectName
      }
      else {
        toolTipText = null
      }
    }
  }

  private fun createProjectsLabel(lifetime: Lifetime, isHovered: Property<Boolean>): JComponent {
    return JBLabel(SpaceportGatewayBundle.message("label.dev.env.projects")).also { projectsLabel ->
      isHovered.forEach(lifetime) {
        projectsLabel.foreground = if (it) UIUtil.getLabelForeground() else UIUtil.getContextHelpForeground()
      }
    }
  }

  private fun createComponent(
    lifetime: Lifetime,
    isHovered: Property<Boolean>,
    selectedProject: Property<Ref<PR_Project>?>,
    label: String?,
    emptyMessage: String,
    maxProjectNameLength: Int,
  ): JComponent {
    // With a null label no label is created, and the panel holds only the drop-down part.
    val projectsLabel = label?.run { createProjectsLabel(lifetime, isHovered) }

    val dropDownLink = createSelectedProjectComponent(
      lifetime,
      selectedProject,
      emptyMessage,
      maxProjectNameLength,
    )

    return horizontalPanel(projectsLabelAndProjectGap).apply {
      projectsLabel?.let { add(it) }
      add(dropDownLink)
    }
  }

  private fun createSelectedProjectComponent(
    lifetime: Lifetime,
    selectedProject: Property<Ref<PR_Project>?>,
    emptyMessage: String,
    maxProjectNameLength: Int,
  ): JComponent {
    val selectedProjectLabel = JBLabel()
    // A name longer than maxProjectNameLength is shortened with an ellipsis at the end, since the
    // suffix length is 0; a null ref or a missing name shows emptyMessage instead.
    selectedProject.forEach(lifetime) { selectedProjectRef ->
      val project = selectedProjectRef?.resolve()?.name?.let { projectName ->
        StringUtil.shortenTextWithEllipsis(projectName, maxProjectNameLength, 0)
      }

      selectedProjectLabel.text = project ?: emptyMessage
    }

    return horizontalPanel(projectAndIconGap).apply {
      add(selectedProjectLabel)
      add(JLabel(AllIcons.General.LinkDropTriangle))
    }
  }

  private fun buildProjectsPopup(
    pagedList: XPagedListOnFlux<Ref<PR_Project>>,
    emptyMessage: String,
    onChosen: (Ref<PR_Project>?) -> Unit,
  ): JBPopup {
    val model = CollectionListModel<Ref<PR_Project>?>()
    val list = JBList(model)

    val builder = projectsPopupBuilder(list, emptyMessage, onChosen)

    val popup = builder.createPopup()
    // This nested lifetime scopes both list bindings below, so they stop with the popup and not
    // with the outer component.
    val lifetime = popup.nestedLifetime()

    // The bindings run after createPopup, so bindPagedLoading gets the builder's scroll pane from
    // the popup that is actually shown.
    XListUtilities.bindModelAllowNull(lifetime, pagedList, list, model)
    XListUtilities.bindPagedLoading(lifetime, pagedList, list, builder.scrollPane)

    return popup
  }

  private fun projectsPopupBuilder(
    list: JList<Ref<PR_Project>?>,
    emptyMessage: String,
    onChosen: (Ref<PR_Project>?) -> Unit,
  ) = PopupChooserBuilder(list).apply {
    setVisibleRowCount(10)
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
    setAutoSelectIfEmpty(true)
    setRenderer(SpaceProjectRenderer(emptyMessage))
    setItemChosenCallback {
      onChosen(it)
    }
    // The popup keeps its height while speed search narrows the list.
    setAutoPackHeightOnFiltering(false)
    // Filtering matches on the resolved project name; the null entry filters as an empty string.
    setNamerForFiltering {
      it?.resolve()?.name.orEmpty()
    }
    setMinSize(JBDimension(minPopupWidth, 0))
  }

  /**
   * Null rows show emptyMessage, and every other row shows the resolved project name.
   */
  class SpaceProjectRenderer(private val emptyMessage: String) : ColoredListCellRenderer<Ref<PR_Project>?>() {
    override fun customizeCellRenderer(list: JList<out Ref<PR_Project>?>, value: Ref<PR_Project>?, index: Int, selected: Boolean, hasFocus: Boolean) {
      if (value == null) {
        append(emptyMessage)
      }
      else {
        append(value.resolve().name)
      }
    }
  }
}
