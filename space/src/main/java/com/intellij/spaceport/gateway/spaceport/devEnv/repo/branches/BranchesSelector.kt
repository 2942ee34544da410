/*
 * Builds the branch part of the dev environment form. With more than one repository it shows a
 * list of override rows; otherwise it shows a single branch text field. Each row pairs a
 * repository combo box with its own branch field and a remove link. The list is rebuilt every time
 * the overrides change, and an add link appears while remainedRepos() is not empty. Widget edits
 * are written back into the reactive properties, property changes are pushed into the widgets, and
 * this wiring is scheduled through runInEdt.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.repo.branches

import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.spaceport.devenv.RepoBranchOverride
import circlet.rd.spaceport.devenv.RepoBranchOverrideVm
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.ui.ComboBox
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv.SpaceportCreateDevEnvComponentFactory
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.spaceport.ui.panel.spaceComponentWrapper
import com.intellij.spaceport.ui.verticalPanel
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBTextField
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.JBUI
import java.awt.Dimension
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.JComponent
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.effect

/**
 * The combo box model is built once from availableRepos.value, so a repoId is only matched against
 * the repos present when the row was built.
 */
private fun branchOverride(lt: Lifetime, override: RepoBranchOverride, branchOverrides: RepoBranchOverrideVm): JComponent {
  val row = horizontalPanel(5).apply {
    background = null
    border = JBUI.Borders.empty()
  }

  val select = ComboBox(CollectionComboBoxModel(branchOverrides.availableRepos.value)).apply {
    this.renderer = RepoSelectorRenderer()
    setMinimumAndPreferredWidth(JBUIScale.scale(150))
  }

  val input = branchInput(lt, override.branch, override.placeholder) {
    preferredSize = Dimension(JBUIScale.scale(345), preferredSize.height)
    minimumSize = Dimension(JBUIScale.scale(345), minimumSize.height)
  }

  runInEdt {
    override.repoId.forEach(lt) { id ->
      invokeLater {
        // If no available repo has this id, the selection becomes null.
        select.selectedItem = branchOverrides.availableRepos.value.firstOrNull { it.id == id }
      }
    }

    select.addItemListener {
      // Item events whose selection is not a RdRepoConnection, such as a cleared selection, are
      // ignored.
      override.repoId.value = (select.selectedItem as? RdRepoConnection ?: return@addItemListener).id
    }
  }

  val link = ActionLink()
  link.action = object : AbstractAction(SpaceportGatewayBundle.message("label.dev.env.branch.overrides.remove")) {
    override fun actionPerformed(e: ActionEvent) {
      // Shrinking the overrides list reruns the effect in branchesOverrides, which rebuilds every
      // row without this one.
      branchOverrides.overrides.value -= override
    }
  }

  row.add(select)
  row.add(input)
  row.add(link)

  return row
}

fun branchesOverrides(lt: Lifetime, branchOverrides: RepoBranchOverrideVm): JComponent {
  val wrapper = verticalPanel(5).apply {
    background = null
    border = JBUI.Borders.empty()
  }

  runInEdt {
    lt.effect {
      wrapper.removeAll()
      // Rows are given the effect's inner lifetime rather than lt, so their bindings belong to
      // this run of the effect.
      branchOverrides.overrides.live.forEach { wrapper.add(branchOverride(lifetime, it, branchOverrides)) }
      if (branchOverrides.remainedRepos().isNotEmpty()) {
        wrapper.add(ActionLink().also { it.action = BranchesSelectorBranchesOverridesClosure1x1x1x2(branchOverrides, SpaceportGatewayBundle.message("label.dev.env.branch.overrides.add")) })
      }
      // After removeAll and add, Swing must lay out and redraw the new children, or the old rows
      // may stay on screen.
      wrapper.revalidate()
      wrapper.repaint()
    }
  }
  return wrapper
}

private fun branchInput(lt: Lifetime, branch: MutableProperty<String>, branchPlaceholder: Property<String>, builder: JBTextField.() -> Unit = {}): JComponent {
  val input = JBTextField().apply {
    runInEdt {
      lt.effect {
        emptyText.text = branchPlaceholder.live
      }
      lt.effect {
        text = branch.live
      }
      // The document listener writes edits back into branch, while the effect above writes branch
      // changes into the field.
      document.addDocumentListener(BranchesSelectorBranchInputClosure2x1x1x3(branch, this))
    }
  }
  // The builder runs after the bindings, so callers can override the size or set editability.
  input.apply(builder)

  return input
}

fun createBranchSelector(
  lt: Lifetime,
  repoCount: Property<Int>,
  branchOverrides: RepoBranchOverrideVm,
  branch: MutableProperty<String>,
  branchPlaceholder: Property<String>,
  selectedTemplate: Property<RdDevConfiguration?>,
): JComponent {
  val wrapper = spaceComponentWrapper {}
  lt.effect {
    // A repoCount of 0 or 1 gives the single field, and 2 or more gives the override list; the
    // content is replaced each time the count crosses that line.
    if (repoCount.live > 1) {
      wrapper.setContent(branchesOverrides(lt, branchOverrides))
    } else {
      wrapper.setContent(branchInput(lifetime, branch, branchPlaceholder) {
        preferredSize = Dimension(SpaceportCreateDevEnvComponentFactory.IDE_COMBO_BOX_WIDTH, preferredSize.height)
        minimumSize = Dimension(SpaceportCreateDevEnvComponentFactory.IDE_COMBO_BOX_WIDTH, minimumSize.height)
        // Reading selectedTemplate.live keeps the field read-only while no template is selected,
        // and rebuilds the field whenever the template changes.
        isEditable = selectedTemplate.live != null
      })
    }
  }
  return wrapper
}
