/*
 * Adapts a reactive model property into a coroutine Deferred that completes with the first value
 * the property delivers while the given lifetime is alive.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.jetbrains.rd.ide.model.DeferredCompositeModel
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseOnce
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@RequiresBackgroundThread
fun DeferredCompositeModel.toDeferred(
    lifetime: Lifetime
): Deferred<FileEditorCompositeModel> {
    val deferred = CompletableDeferred<FileEditorCompositeModel>()
    // adviseOnce drops the handler after that first value, and nothing here cancels the Deferred.
    model.adviseOnce(lifetime) { deferred.complete(it) }

    return deferred
}
