@file:JvmName("DevcontainerTemplateChooserDialogKt")

package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.util.isEmpty
import java.nio.file.Path

private const val MAX_OPTION_COUNT = 10

// Tries this path, then "<name>_1", "<name>_2", ... and returns the first one that is empty.
internal fun Path.generateUniqueFolderName(): Path {
  // An unbounded sequence: if no candidate is ever empty, this never returns.
  return generateSequence(0, { it + 1})
    .map { counter -> if (counter == 0) this else parent.resolve("${fileName}_$counter") }
    .first { it.isEmpty() }
}
