package com.intellij.clouds.docker.gateway.utils

/** `which` prints the path of the executable on its first line. */
internal object ExecutionUtilsWhichClosure2 : (String) -> String {
  /**
   * Empty output gives an empty string, not an exception.
   */
  override fun invoke(output: String): String = output.lineSequence().first().trim()
}
