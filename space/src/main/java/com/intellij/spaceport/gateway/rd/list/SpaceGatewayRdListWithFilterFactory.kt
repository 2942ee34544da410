/*
 * Builds the workspace list screen, with a filter bar holding a search field and a project
 * selector on top and the workspace list below it. Input flows one way, from the Swing components
 * into the view model's textFilter and projectFilter properties. The list itself is built from
 * listWithFiltersVm.rdListVm. Reactive subscriptions are tied to the Lifetime passed to create.
 * Calls such as bundle() are delegated to the given context.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.rd.SpaceGatewayRdUiParams
import com.intellij.spaceport.gateway.rd.SpaceProjectLinkComponentFactory
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SearchTextField
import com.intellij.ui.SideBorder
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import libraries.coroutines.extra.Lifetime
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC
import net.miginfocom.swing.MigLayout
import runtime.reactive.mutableProperty
import runtime.reactive.view
import java.util.function.Predicate
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.border.CompoundBorder
import javax.swing.event.DocumentEvent

class SpaceGatewayRdListWithFilterFactory(
    private val context: AbstractSpaceGatewayContext
) : AbstractSpaceGatewayContext by context {

    /**
     * Pixels of empty space between the filter bar and the list, applied as a top border in
     * createFilteredRdListComponent.
     */
    private val filterAndRdListGap = 16

    /**
     * The filter bar goes in the BorderLayout north slot, so it keeps its preferred height while
     * the list takes the remaining space.
     */
    fun create(lt: Lifetime, listWithFiltersVm: SpaceGatewayRdListWithFiltersVm, uiContext: SpaceGatewayRdManagingUiContext): JComponent {
        val filterComponent = createFilterComponent(lt, listWithFiltersVm)
        val rdList = createFilteredRdListComponent(lt, listWithFiltersVm, uiContext)

        return BorderLayoutPanel().apply {
            isOpaque = false
            addToTop(filterComponent)
            addToCenter(rdList)
        }
    }

    private fun createFilterComponent(lt: Lifetime, listWithFiltersVm: SpaceGatewayRdListWithFiltersVm): JComponent {
        val filterComponentWithBorders = SpaceComponentWrapper().apply {
            // A bottom separator line, then 6 px of vertical and 24 px of horizontal padding
            // around the filter row.
            border = CompoundBorder(
                IdeBorderFactory.createBorder(SpaceGatewayRdUiParams.Colors.borderColor, SideBorder.BOTTOM),
                JBUI.Borders.empty(6, 24)
            )
        }
        val filterComponent = JPanel().apply {
            isOpaque = false
            // Two columns with no gaps or insets, and fill lets the row stretch to the panel's
            // width.
            val layout = MigLayout(LC().gridGap("0", "0").insets("0", "0", "0", "0").fill())
            layout.setColumnConstraints("[][]")
            setLayout(layout)
        }

        val textFilterComponent = createTextFilterComponent(listWithFiltersVm)
        val projectFilterComponent = createProjectFilterComponent(lt, listWithFiltersVm)

        filterComponent.apply {
            // grow().push() gives the search field all spare width, so the project selector keeps
            // its preferred size.
            add(textFilterComponent, CC().grow().push())
            add(projectFilterComponent)
        }

        filterComponentWithBorders.setContent(filterComponent)

        return filterComponentWithBorders
    }

    private fun createProjectFilterComponent(lt: Lifetime, listWithFiltersVm: SpaceGatewayRdListWithFiltersVm): JComponent {
        val componentWrapper = SpaceComponentWrapper()
        // Holds the chosen project and starts empty, meaning no project filter. The link component
        // writes to it, and the forEach below copies each value into the view model.
        val selectedProject = mutableProperty<Ref<PR_Project>?>(null)

        // Each emitted project list rebuilds the selector, using the lifetime that view supplies
        // for that value. The same selectedProject is passed each time, so the current choice is
        // shared across rebuilds.
        listWithFiltersVm.projectsToFilterFlux.view(lt) { projectFilterLifetime, projects ->
            componentWrapper.setContent(SpaceProjectLinkComponentFactory.create(projectFilterLifetime, projects, selectedProject))
        }
        selectedProject.forEach(lt) {
            listWithFiltersVm.projectFilter.value = it
        }

        return componentWrapper
    }

    private fun createTextFilterComponent(listWithFiltersVm: SpaceGatewayRdListWithFiltersVm): JComponent {
        val textFilterComponent = SearchTextField(false).apply {
            // empty text is shown only while the field has no input
            textEditor.putClientProperty("StatusVisibleFunction", Predicate<JBTextField> { !(it.text.isNotEmpty()) })
            textEditor.emptyText.text = bundle().message("rd.list.search.empty.text")
            textEditor.border = JBUI.Borders.empty()
            textEditor.background = SpaceGatewayRdUiParams.Colors.backgroundColor
            isFocusable = false
        }
        textFilterComponent.addDocumentListener(object : DocumentAdapter() {
            override fun textChanged(e: DocumentEvent) {
                // Every insertion or removal pushes the field's whole current text, not the
                // change, so clearing the field sets an empty filter.
                listWithFiltersVm.textFilter.value = textFilterComponent.text
            }
        })
        return textFilterComponent
    }

    private fun createFilteredRdListComponent(lt: Lifetime, listWithFiltersVm: SpaceGatewayRdListWithFiltersVm, uiContext: SpaceGatewayRdManagingUiContext): JComponent {
        val component = SpaceComponentWrapper().apply {
            // Separates the list from the filter bar by filterAndRdListGap, which is 16 px.
            border = JBUI.Borders.emptyTop(filterAndRdListGap)
        }
        // Built with the same context this factory delegates to, showing the view model's
        // rdListVm.
        val rdList = SpaceGatewayRdListFactory(context).createDevEnvList(lt, listWithFiltersVm.rdListVm, uiContext)
        component.setContent(rdList)
        return component
    }
}
