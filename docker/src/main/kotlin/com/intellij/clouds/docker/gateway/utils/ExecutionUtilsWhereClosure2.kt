package com.intellij.clouds.docker.gateway.utils

/** `where` prints every match, one a line; the first is the one that runs. */
internal object ExecutionUtilsWhereClosure2 : (String) -> String {
  /**
   * Empty output gives an empty string, not an exception.
   */
  override fun invoke(output: String): String = output.lineSequence().first().trim()
}
