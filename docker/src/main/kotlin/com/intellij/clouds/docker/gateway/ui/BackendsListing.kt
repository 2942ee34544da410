package com.intellij.clouds.docker.gateway.ui

/**
 * Lists the cached IDE backends of the shared volume (the working folder): for each folder its name, then its
 * product-info.json (empty when it has none), each part closed by its marker.
 */
internal const val SCRIPT: String =
  "for d in */; do d=\${d%/}; printf '%s%%DIRECTORY_NAME_END_MARKER%%' \"\$d\"; " +
  "cat \"\$d/product-info.json\" 2>/dev/null; printf '%%BACKEND_INFO_END_MARKER%%'; done"

/** The two parts of a list that must have two. */
internal fun List<String>.asPairOrError(): Pair<String, String> {
  // Throws IllegalStateException naming the list, for example for a record that has only one part.
  check(size == 2) { "Expected two parts: $this" }
  return this[0] to this[1]
}
