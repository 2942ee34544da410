package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.extensions.ExtensionPointName

import org.jetbrains.annotations.ApiStatus

/**
 * A way to prevent usage of async tab creation logic.
 */
@ApiStatus.Internal
interface AsyncTabCreationVetoer {
  /**
   * Returning true prevents use of the async tab creation logic.
   */
  @get:ApiStatus.Internal
  val isAsyncTabCreationForbidden: Boolean

  companion object {
    val EP: ExtensionPointName<AsyncTabCreationVetoer> = ExtensionPointName("com.intellij.rdclient.asyncTabCreationVetoer")
  }
}
