/*
 * Builds a clickable Swing component that shows the currently selected project from a reactive
 * property, optionally preceded by a label, and opens a filterable popup list of projects when
 * clicked. The tooltip and the name label each subscribe to the selected-project property for the
 * given lifetime, and a hover property recolors the optional label. Choosing an item in the popup
 * writes back into that same property, so the label and tooltip refresh through their own
 * subscriptions. Each popup binds its list model and paged loading to a lifetime nested in that
 * popup.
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
    /**
     * Spacing passed to horizontalPanel, between the optional label and the project part.
     */
    private const val projectsLabelAndProjectGap = 5
    private const val projectAndIconGap = 3
    /**
     * Only the width is constrained; a height of 0 leaves the popup free to size its rows.
     */
    private const val minPopupWidth = 250

    /**
     * Creates a JComponent that displays a selected projects
     * @param lifetime - the lifetime of the component
     * @param projects - the list of projects to select from
     * @param selectedProject - the currently selected project
     * @param label - label before project name. Label is not shown when null
     * @param emptyMessage - message to display when no project is selected
     * @param maxProjectNameLength - maximum length of the project name to display
     */
    fun create(
        lifetime: Lifetime,
        projects: XPagedListOnFlux<Ref<PR_Project>>,
        selectedProject: MutableProperty<Ref<PR_Project>?>,
        label: String? = SpaceportGatewayBundle.message("label.dev.env.projects"),
        emptyMessage: String = SpaceportGatewayBundle.message("list.item.no.project"),
        maxProjectNameLength: Int = 20
    ): JComponent {
        val wrapper = SpaceComponentWrapper().apply {
            cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
        }
        // The tooltip follows every change of selectedProject until the lifetime ends.
        wrapper.setProjectNameTooltip(lifetime, selectedProject, maxProjectNameLength)
        val isHovered = mutableProperty(false)
        Mouse.addMouseHoveringListener(wrapper) { isHovered.value = it }

        Mouse.addMouseClickListener(wrapper) {
            // A new popup is built on every click, so its bindings last only as long as that
            // popup. The chosen value, which may be null, is written to selectedProject.
            buildProjectsPopup(projects, emptyMessage) { selectedProject.value = it }.showUnderneathOf(wrapper)
        }

        wrapper.content = createComponent(
            lifetime,
            isHovered,
            selectedProject,
            label,
            emptyMessage,
            maxProjectNameLength
        )

        return wrapper
    }

    private fun JComponent.setProjectNameTooltip(
        lifetime: Lifetime,
        selectedProject: MutableProperty<Ref<PR_Project>?>,
        maxProjectNameLength: Int
    ) =
        selectedProject.forEach(lifetime) {
            val projectName = it?.resolve()?.name
            // The tooltip appears only for names longer than the limit. With a limit of 20, a
            // 25-character name shows the full name on hover, while a 12-character name or no
            // project clears the tooltip.
            toolTipText = if (projectName != null && projectName.length > maxProjectNameLength) projectName else null
        }

    private fun createProjectsLabel(
        lifetime: Lifetime,
        isHovered: Property<Boolean>,
        label: String
    ): JComponent {
        val projectsLabel = JBLabel(label).apply {
            // The label uses the muted context-help color and switches to the normal label color
            // while the wrapper is hovered.
            isHovered.forEach(lifetime) { foreground = if (it) UIUtil.getLabelForeground() else UIUtil.getContextHelpForeground() }
        }
        return projectsLabel
    }

    private fun createComponent(
        lifetime: Lifetime,
        isHovered: Property<Boolean>,
        selectedProject: Property<Ref<PR_Project>?>,
        label: String?,
        emptyMessage: String,
        maxProjectNameLength: Int
    ): JComponent {
        // A null label leaves only the project part in the panel.
        val projectsLabel: JComponent? = if (label != null) createProjectsLabel(lifetime, isHovered, label) else null
        val dropDownLink = createSelectedProjectComponent(lifetime, selectedProject, emptyMessage, maxProjectNameLength)

        return horizontalPanel(projectsLabelAndProjectGap).apply {
            projectsLabel?.let { add(it) }
            add(dropDownLink)
        }
    }

    private fun createSelectedProjectComponent(
        lifetime: Lifetime,
        selectedProject: Property<Ref<PR_Project>?>,
        emptyMessage: String,
        maxProjectNameLength: Int
    ): JComponent {
        val selectedProjectLabel = JBLabel().apply {
            selectedProject.forEach(lifetime) {
                // The name is cut to maxProjectNameLength with an ellipsis at the end, since the
                // suffix length is 0. A null reference or a null name falls back to emptyMessage.
                text = it?.resolve()?.name?.let { StringUtil.shortenTextWithEllipsis(it, maxProjectNameLength, 0) }
                    ?: emptyMessage
            }
        }
        return horizontalPanel(projectAndIconGap).apply {
            add(selectedProjectLabel)
            // The triangle icon marks the text as a drop-down.
            add(JLabel(AllIcons.General.LinkDropTriangle))
        }
    }


    private fun buildProjectsPopup(
        pagedList: XPagedListOnFlux<Ref<PR_Project>>,
        emptyMessage: String,
        onChosen: (Ref<PR_Project>?) -> Unit
    ): JBPopup {
        val model = CollectionListModel<Ref<PR_Project>?>()
        val list = JBList(model)
        val popupBuilder = projectsPopupBuilder(list, emptyMessage, onChosen)
        val popup = popupBuilder.createPopup()
        // the popup's lifetime ends when the popup is disposed
        val lifetime = popup.nestedLifetime()
        // The model holds nullable entries. The renderer shows a null entry as emptyMessage, and
        // choosing it passes null to onChosen.
        XListUtilities.bindModelAllowNull(lifetime, pagedList, list, model)
        // Both bindings are made after createPopup, so they can use the popup's lifetime and the
        // builder's scroll pane.
        XListUtilities.bindPagedLoading(lifetime, pagedList, list, popupBuilder.scrollPane)
        return popup
    }

    private fun projectsPopupBuilder(
        list: JList<Ref<PR_Project>?>,
        emptyMessage: String,
        onChosen: (Ref<PR_Project>?) -> Unit
    ) = PopupChooserBuilder(list).apply {
        setVisibleRowCount(10)
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
        // When nothing is selected, the popup selects an item on its own.
        setAutoSelectIfEmpty(true)
        setRenderer(SpaceProjectRenderer(emptyMessage))
        setItemChosenCallback { onChosen(it) }
        // The popup keeps its height while the user types a filter.
        setAutoPackHeightOnFiltering(false)
        // Null entries and unresolved names are filtered as an empty name.
        setNamerForFiltering { it?.resolve()?.name ?: "" }
        setMinSize(JBDimension(minPopupWidth, 0))
    }

    /**
     * Renders a null entry as emptyMessage and any other entry as its full resolved name, without
     * the shortening used in the selected-project label.
     */
    class SpaceProjectRenderer(private val emptyMessage: String) : ColoredListCellRenderer<Ref<PR_Project>?>() {
        override fun customizeCellRenderer(
            list: JList<out Ref<PR_Project>?>,
            value: Ref<PR_Project>?,
            index: Int,
            selected: Boolean,
            hasFocus: Boolean
        ) {
            if (value == null) append(emptyMessage)
            else append(value.resolve().name)
        }
    }
}
