/*
 * Sets up the editor protocol for a new client project session: it waits for the file editor
 * manager to finish initializing, then runs the listener's blocking and then async protocol
 * initialization with the same lifetime, session and editors model.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.jetbrains.rd.ide.model.FileEditorsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileEditorHostMyProtocolListenerExtensionCreatedClosure(
  private val newSession: ClientProjectSession,
  private val listener: FrontendFileEditorHost.MyProtocolListener,
  private val lifetime: Lifetime,
  private val editorModel: FileEditorsModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    // FileEditorManagerImpl.waitInitialization is suspending
    (FileEditorManager.getInstance(newSession.project) as? FileEditorManagerImpl)?.waitInitialization()
    // Blocking initialization finishes before the async one is started.
    listener.initProtocolBlocking(lifetime, newSession, editorModel)
    listener.initProtocolAsync(lifetime, newSession, editorModel)
  }
}
