/*
 * Removes a composite from the host once its id resolves, while a null id ends the coroutine
 * without calling removeComposite.
 */
package com.jetbrains.rdclient.fileEditors

import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class FrontendFileEditorHostRemoveCompositeClosure3(
    private val compositeIdDeferred: Deferred<RdFileEditorCompositeId?>,
    private val host: FrontendFileEditorHost,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the id is known, and if the coroutine is cancelled while waiting, no
        // removal happens.
        val compositeId = compositeIdDeferred.await() ?: return
        host.removeComposite(compositeId)
    }
}
