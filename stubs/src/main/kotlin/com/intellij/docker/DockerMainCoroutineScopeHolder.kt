// Stand-in for the Docker plugin's application coroutine scope.
package com.intellij.docker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class DockerMainCoroutineScopeHolder private constructor() : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
  companion object {
    private val theInstance by lazy { DockerMainCoroutineScopeHolder() }

    @JvmStatic
    fun getInstance(): DockerMainCoroutineScopeHolder = theInstance
  }
}
