package com.intellij.spaceport.gateway.spaceport.devEnv.repo.branches

import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.spaceport.devenv.RepoBranchOverrideVm
import com.intellij.ui.ColoredListCellRenderer
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.JList
import javax.swing.SwingUtilities
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent
import runtime.reactive.MutableProperty

/**
 * The link that adds a branch for one more repository.
 */
internal class BranchesSelectorBranchesOverridesClosure1x1x1x2(
  private val branchOverrides: RepoBranchOverrideVm,
  name: String
) : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent) {
    branchOverrides.addNewOverride(null, null)
  }
}

/**
 * Keeps the branch property at the text of its field, after the document's notification (the
 * property sets the field's text in turn).
 */
internal class BranchesSelectorBranchInputClosure2x1x1x3(
  private val branch: MutableProperty<String>,
  private val field: JTextComponent
) : DocumentListener {
  override fun insertUpdate(e: DocumentEvent) = changed()

  override fun removeUpdate(e: DocumentEvent) = changed()

  override fun changedUpdate(e: DocumentEvent) = changed()

  /**
   * Deferred to the event queue because setting the property rewrites the field's text. Swing
   * forbids changing a document inside its own notification.
   */
  private fun changed() = SwingUtilities.invokeLater { branch.value = field.text }
}

/**
 * A repository of the template by its name.
 */
internal class RepoSelectorRenderer : ColoredListCellRenderer<RdRepoConnection>() {
  override fun customizeCellRenderer(list: JList<out RdRepoConnection>, value: RdRepoConnection?, index: Int, selected: Boolean, hasFocus: Boolean) {
    // A null value leaves the cell empty.
    value?.let { append(it.name) }
  }
}
