/*
 * Builds and shows a non-modal OK/Cancel showcase dialog of be-controls, but only when the action
 * runs with an open project. actionPerformed gives showDialog two lambdas: one that builds the
 * dialog through createMainDialog, and one that forwards to the subclass's realShow. The dialog
 * content comes from createContentControl. It builds one DemoUITestModel shared by six tab
 * builders, then a tabbed control whose descendants get class-name tooltips, then a vertical grid
 * that stacks the tabs above a collapsible label.
 */
package com.jetbrains.rd.ui.bedsl.demo

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizeType
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.DialogModality
import com.jetbrains.rd.ui.bedsl.dsl.TabBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.okCancelDialog
import com.jetbrains.rd.ui.bedsl.dsl.showDialog
import com.jetbrains.rd.ui.bedsl.dsl.tabbedControl
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.util.lifetime.Lifetime

abstract class BeControlsDemoAction : DumbAwareAction {
  constructor() : super()

  constructor(text: String) : super(text)

  private fun createContentControl(lifetime: Lifetime, project: Project): BeControl {
    // A single model instance is built per dialog content and passed to every tab, so all tabs
    // read and write the same state under this lifetime.
    val uiModel = DemoUITestModel(lifetime)
    val tabs = tabbedControl(lifetime) {
      // addTabs is an extension on TabBuilder that also takes the builder explicitly; here the
      // implicit receiver and this@tabbedControl are the same object, so the tabs land in this
      // tabbed control.
      addTabs(uiModel, lifetime, project, this@tabbedControl)
    }
    tabs.descendants().forEach {
      // This runs after every tab builder has finished. For each control descendants() yields, it
      // replaces any tooltip set during building, such as the "Link tooltip" set in the buttons
      // tab, with the control's runtime class name.
      it.tooltip.set(it::class.java.name)
    }
    return verticalGrid {
      addTabbedRows(tabs, this)
    }
  }

  /** actionPerformed(..) calls this method. */
  abstract fun realShow(it: BeDialog, project: Project, lifetime: Lifetime)

  override fun actionPerformed(e: AnActionEvent) {
    // Without a project the action returns and no dialog is created.
    val project = e.project ?: return
    // this inside the first lambda is its BeDialog receiver, not the action, which is why it
    // type-checks as realShow's first argument.
    showDialog(project, null, { lifetime -> realShow(this, project, lifetime) }) {
      createMainDialog(it, project)
    }
  }

  private fun createMainDialog(lifetime: Lifetime, project: Project): BeDialog =
    okCancelDialog("Showcase for be controls dsl", "DemoAction.MainDialog", lifetime, project,
                   modality = DialogModality.NON_MODAL,
                   size = BeControlSizes.getSize(BeControlSizeType.HUGE, BeControlSizeType.LARGE),
                   scrollbarPolicy = BeScrollbarPolicy.NONE) {
      buildContent(lifetime, project)
    }

  private fun TabBuilder.addTabs(model: DemoUITestModel, lifetime: Lifetime, project: Project, tabs: TabBuilder) =
    tabs.apply {
      tab("Labels") {
        labelsTab(model, lifetime)
      }
      tab("Toggles") {
        togglesTab(model, lifetime)
      }
      tab("Buttons") {
        buttonsTab(model, project, lifetime)
      }
      tab("Comboboxes") {
        comboboxesTab(model, lifetime)
      }
      tab("Editable") {
        editableTab(model, lifetime)
      }
      tab("Tree grids") {
        treeGridTab(model, lifetime)
      }
    }

  private fun labelsTab(model: DemoUITestModel, lifetime: Lifetime): BeControl =
    DemoLabelsTab(model).content(lifetime)

  private fun togglesTab(model: DemoUITestModel, lifetime: Lifetime): BeControl =
    DemoTogglesTab(model).content(lifetime)

  private fun buttonsTab(model: DemoUITestModel, project: Project, lifetime: Lifetime): BeControl =
    DemoButtonsTab(model, project).content(lifetime)

  private fun comboboxesTab(model: DemoUITestModel, lifetime: Lifetime): BeControl =
    DemoComboTab(model).content(lifetime)

  private fun editableTab(model: DemoUITestModel, lifetime: Lifetime): BeControl =
    DemoEditableControlsTab(model).content(lifetime)

  private fun treeGridTab(model: DemoUITestModel, lifetime: Lifetime): BeControl =
    DemoTreeGridTab(model).content(lifetime)

  /**
   * Builds two rows in order: the tabbed control first, then the collapsible label below it.
   */
  private fun addTabbedRows(control: BeTabbedControl, grid: VerticalGridBuilder) =
    grid.apply {
      row {
        control
      }
      row {
        createTabbedLabel()
      }
    }

  private fun createTabbedLabel(): BeControl =
    label("tabbed Control").inCollapsiblePanel("test", false)

  /**
   * Delegates to createContentControl with the lifetime the dialog builder receives.
   */
  private fun buildContent(
    lifetime: Lifetime,
    project: Project
  ): BeControl = createContentControl(lifetime, project)
}
