// Stand-in for the Docker plugin's application coroutine scope.
package com.intellij.docker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DockerMainCoroutineScopeHolder private constructor() : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
  fun launch(block: suspend CoroutineScope.() -> Unit): Job = (this as CoroutineScope).launch(block = block)

  companion object {
    private val theInstance by lazy { DockerMainCoroutineScopeHolder() }

    @JvmStatic
    fun getInstance(): DockerMainCoroutineScopeHolder = theInstance
  }
}
