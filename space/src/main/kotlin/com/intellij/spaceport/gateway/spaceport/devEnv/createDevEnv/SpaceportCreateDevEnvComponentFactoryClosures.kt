package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import com.intellij.spaceport.gateway.spaceport.parameters.CreateParameterDialog
import com.intellij.ui.dsl.builder.Row
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import kotlinx.coroutines.CoroutineScope

/**
 * The create button's work: creates the environment and finishes the form with it, or shows the
 * service's error.
 */
internal class SpaceportCreateDevEnvComponentFactoryCreateButtonCreateButtonClosure1x1x1(
  private val factory: SpaceportCreateDevEnvComponentFactory
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Both results are handled: a created environment finishes the form, and an RPC error is shown
    // in a dialog.
    when (val result = factory.vm.createDevEnv()) {
      is SpaceportCreateDevEnvVm.CreateWorkspaceResult.Created -> factory.onFinish(result.devEnv)
      is SpaceportCreateDevEnvVm.CreateWorkspaceResult.Error -> factory.showCreationErrorDialog(result.error)
    }
  }
}

/**
 * The link that opens the dialog of a new personal parameter.
 */
internal class SpaceportCreateDevEnvComponentFactoryParametersClosure1x3x1(
  private val factory: SpaceportCreateDevEnvComponentFactory,
  name: String
) : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent) {
    // Each click opens a new dialog on the factory's lifetime and the shared creation view model.
    CreateParameterDialog(factory.lifetime, factory.vm.userParametersVm.creationDialogVm).show()
  }
}

/**
 * Shows the parameters in place of their loader once the form is on screen.
 */
internal class SpaceportCreateDevEnvComponentFactoryParametersClosure1x4(
  private val loader: Row,
  private val details: Row
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The loader is hidden before the details are shown, so the two never appear together.
    loader.visible(false)
    details.visible(true)
  }
}
