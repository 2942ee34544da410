// Stand-in for the IDE platform's URL protocol handlers (extension com.intellij.protocolHandler):
// Main hands a "scheme://query" argument to the handler of that scheme.
package com.intellij.ide

interface ProtocolHandler {
  val scheme: String

  suspend fun process(query: String): CliResult
}
