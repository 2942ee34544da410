// Stand-in for the IDE platform's application-initialized listeners (extension
// com.intellij.applicationInitializedListener), run by Main once the plugins are registered.
package com.intellij.ide

import kotlinx.coroutines.CoroutineScope

interface ApplicationInitializedListener {
  fun componentsInitialized() {}

  suspend fun execute() {
    componentsInitialized()
  }

  suspend fun execute(asyncScope: CoroutineScope) {
    execute()
  }
}
