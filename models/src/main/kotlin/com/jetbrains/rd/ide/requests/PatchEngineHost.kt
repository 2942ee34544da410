// Stand-in of the thin client: what holds a session's patch engine.
package com.jetbrains.rd.ide.requests

interface PatchEngineHost {
  /**
   * The engine is reached only through its host.
   */
  val engine: RdPatchEngine
}
