/*
 * Records where a symbol is defined: project, repo, commit, path, text range and an optional line.
 */
package runtime.code

import runtime.text.TextRange

data class SymbolDefinitionLocation(
    val projectKey: String,
    val repo: String,
    val commit: String,
    val path: String,
    val range: TextRange,
    val line: Int?
)
