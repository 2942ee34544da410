// Stand-in of the thin client: the patch engine of a client session and the choice of its request executor.
package com.jetbrains.rdclient.patches

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.ide.requests.RdPatchEngine

/** The patch engine of this session's patch engine host. */
fun ClientAppSession.getEngine(): RdPatchEngine = FrontendPatchEngineHost.getInstance(this).engine

/** Whether the session's requests go through the newer request executor (on unless the registry key turns it off). */
fun isPatchEngineNewAsyncRequestExecutorEnabled(): Boolean = Registry.`is`("rd.client.patch.engine.new.async.request.executor", true)
