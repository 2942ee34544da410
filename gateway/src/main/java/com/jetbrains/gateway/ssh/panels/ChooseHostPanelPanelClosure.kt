/*
 * Builds the SSH host settings form on a Kotlin UI DSL panel, using ChooseHostPanel as shared
 * state. It adds rows top to bottom: three rows driven by separate init closures, then username,
 * host with port, and a private-key toggle with a key path field. Text fields bind to host's
 * properties, and most fields are enabled only while editModeEnabledPredicate holds. The key
 * controls also write straight into editSshConfig, and the username and host validators are stored
 * back onto host.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.remote.AuthType
import com.intellij.ssh.ui.SshUIUtil
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.bindIntText
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.columns
import com.intellij.ui.dsl.builder.actionListener
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.layout.bind
import com.jetbrains.gateway.GatewayBundle
import java.util.function.Supplier
import javax.swing.event.DocumentEvent

class ChooseHostPanelPanelClosure(internal val host: ChooseHostPanel) : (Panel) -> Unit {
  override fun invoke(p: Panel) {
    with(p) {
      // Rows appear in the order they are added here, so moving a call reorders the form.
      row(init = ChooseHostPanelPanelClosure1x1).bottomGap(BottomGap.SMALL)
      row(init = ChooseHostPanelPanelClosure1x2)
        .visibleIf(host.editModeEnabledPredicate)
        .bottomGap(BottomGap.SMALL)
      row(GatewayBundle.message("ssh.connection"), ChooseHostPanelPanelClosure1x3(host))
        .bottomGap(BottomGap.MEDIUM)
        .layout(RowLayout.LABEL_ALIGNED)
      row(GatewayBundle.message("ssh.username")) {
        textField()
          .bindText(host.usernameProperty)
          .applyToComponent(ChooseHostPanelPanelClosure1x4x1)
          .horizontalAlign(HorizontalAlign.FILL)
          .resizableColumn()
          .enabledIf(host.editModeEnabledPredicate)
          .apply {
            applyToComponent {
              // The validator is tied to host.disposable. It returns an error only while the field
              // text is empty and null otherwise, and it is kept on host.
              host.usernameValidator = ComponentValidator(host.disposable)
                .withValidator(Supplier {
                  if (text.isEmpty()) ValidationInfo(
                    GatewayBundle.message("ssh.specify.username"),
                    this
                  ) else null
                })
                .installOn(this)
            }
          }
        // Adds an empty cell after the username field, so under PARENT_GRID its cells line up with
        // the host and port columns below.
        cell()
      }.layout(RowLayout.PARENT_GRID)
      row(GatewayBundle.message("ssh.host")) {
        textField()
          .bindText(host.hostProperty)
          .applyToComponent { isOpaque = false }
          .horizontalAlign(HorizontalAlign.FILL)
          .resizableColumn()
          .apply {
            applyToComponent {
              // This is the same empty-text check as the username field, stored in
              // host.hostValidator.
              host.hostValidator = ComponentValidator(host.disposable)
                .withValidator(Supplier {
                  if (text.isEmpty()) ValidationInfo(
                    GatewayBundle.message("ssh.specify.host"),
                    this
                  ) else null
                })
                .installOn(this)
            }
          }
          .enabledIf(host.editModeEnabledPredicate)
        intTextField()
          .bindIntText(host.portProperty)
          .applyToComponent {
            isOpaque = false
            // Shows 22, the usual SSH port, when the component is built.
            text = "22"
          }
          .label(GatewayBundle.message("ssh.port"))
          .columns(10)
          .enabledIf(host.editModeEnabledPredicate)
      }.bottomGap(BottomGap.MEDIUM)
        .layout(RowLayout.PARENT_GRID)
      row {
        checkBox(GatewayBundle.message("ssh.specify.private.key"))
          .applyToComponent { isOpaque = false }
          .actionListener { _, _ ->
            // Toggles between key-pair and password authentication
            host.keyInputFieldVisible = !host.keyInputFieldVisible
            // The flag is flipped rather than read from the checkbox. Each action event therefore
            // alternates authType between KEY_PAIR and PASSWORD.
            if (host.keyInputFieldVisible) host.editSshConfig.get().authType = AuthType.KEY_PAIR
            else host.editSshConfig.get().authType = AuthType.PASSWORD
          }
          .bindSelected(host.keyTypeProperty)
          .enabledIf(host.editModeEnabledPredicate)
          .apply {
            // `selected` refers to the checkbox cell, so the key path field shows only while the
            // box is checked.
            cell(TextFieldWithBrowseButton().apply {
              addActionListener(SshUIUtil.createBrowseListenerForPrivateKey(this))
              textField.document.addDocumentListener(object : DocumentAdapter() {
                override fun textChanged(e: DocumentEvent) {
                  // Each text edit is copied into editSshConfig.keyPath at once. It does not wait
                  // for the keyPathProperty binding set below.
                  host.editSshConfig.get().keyPath = textField.text
                }
              })
              textField.isOpaque = false
              isOpaque = false
              textField.bind(host.keyPathProperty)
            }).visibleIf(selected)
              .horizontalAlign(HorizontalAlign.FILL)
              .resizableColumn()
              .enabledIf(host.editModeEnabledPredicate)
          }
      }
    }
  }
}
