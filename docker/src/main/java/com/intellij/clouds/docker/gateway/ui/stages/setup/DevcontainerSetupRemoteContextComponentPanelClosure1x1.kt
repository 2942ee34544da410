/*
 * Builds the row for the remote devcontainer file: the outer component's text field fills the row,
 * mirrors its text into myModelPath, opens a remote browser from its button, and re-checks the
 * path on every edit, storing the result in myIsValid.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.devcontainers.hasDevcontainerFileName
import com.intellij.docker.ui.utils.bindText
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.observable.util.whenTextChanged
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.io.toNioPathOrNull
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Row
import com.intellij.util.text.nullize

internal class DevcontainerSetupRemoteContextComponentPanelClosure1x1(
  private val outer: DevcontainerSetupRemoteContextComponent,
) : (Row) -> Unit {

  override fun invoke(row: Row) {
    row.cell(outer.myTextField).align(Align.FILL).applyToComponent {
      // The validator lives as long as the outer disposable; passing null to updateInfo clears the
      // message on the field.
      val validator = ComponentValidator(outer.disposable).also { it.installOn(this) }

      isOpaque = false
      textField.isOpaque = false

      textField.bindText(outer::myModelPath, outer.disposable)

      addActionListener(outer.BrowseRemotePath(ModalityState.current()))

      // Re-validate the path on every edit and show the problem next to the field
      whenTextChanged(outer.disposable) {
        // Text the file system rejects gives no path and is shown as an invalid path.
        val path = text.toNioPathOrNull()
        // A null path makes this false, so only a parsed path with a devcontainer file name counts
        // as valid.
        outer.myIsValid = path?.hasDevcontainerFileName == true
        if (outer.myIsValid) {
          validator.updateInfo(null)
        }
        else {
          validator.updateInfo(ValidationInfo(DockerGatewayBundle.message("DevcontainerSetupLocalContextComponent.invalid.devcontainer.json.file.path", text), textField))
        }
      }

      // This runs after the change listener is installed, so a prefilled path is validated at
      // once; a blank stored path leaves the field as it is.
      val remotePath = outer.remoteData?.remoteModelPath
      if (remotePath.nullize(true) != null) {
        text = outer.remoteData?.remoteModelPath.orEmpty()
      }
    }
  }
}
