/*
 * Builds the row for choosing a local tar installer: a text field with a browse button, visible
 * only while panel.zipChosen holds. Every edit is mirrored into panel.pathToLocalTarProperty. A
 * ComponentValidator bound to panel.disposable is stored in panel.tarInstallerValidator.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.jetbrains.gateway.GatewayBundle
import java.util.function.Supplier
import javax.swing.event.DocumentEvent

internal class LocateRemoteProjectPanelGetComponentClosure1x4(outer: LocateRemoteProjectPanelGetComponentClosure) : (Row) -> Unit {
  private val panel = outer.projectPanel

  override fun invoke(row: Row) {
    row.textFieldWithBrowseButton()
      .applyToComponent {
        textField.document.addDocumentListener(object : DocumentAdapter() {
          override fun textChanged(e: DocumentEvent) {
            // Copies the whole text on each change, so the property always matches the field.
            panel.pathToLocalTarProperty.set(this@applyToComponent.text)
          }
        })

        // Both the inner field and its wrapper are made transparent.
        textField.isOpaque = false
        this.isOpaque = false
      }
      .horizontalAlign(HorizontalAlign.FILL)
      .resizableColumn()
      .label(GatewayBundle.message("ssh.select.tar.file"))
      .visibleIf(panel.zipChosen)
      .applyToComponent {
        panel.tarInstallerValidator = ComponentValidator(panel.disposable).apply {
          withValidator(Supplier {
            // Reports an error only when the zip option is chosen and the path is empty. Any
            // non-empty text passes.
            if (panel.chooseZipProperty.get() && this@applyToComponent.textField.text.isEmpty()) {
              ValidationInfo(GatewayBundle.message("ssh.could.not.verify.the.installer"), this@applyToComponent.textField)
            }
            else null
          })
          installOn(this@applyToComponent.textField)
        }

      }

  }
}
