/*
 * Waits until an editor composite is available, then records it as the first opened editor. The
 * shared flag lets only the first composite to reach that point report it.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean

internal class FrontendFileEditorHostMyProtocolListenerInitProtocolAsyncClosure3x4(
  private val composite: FileEditorComposite,
  private val firstEditorOpened: AtomicBoolean,
  private val listener: FrontendFileEditorHost.MyProtocolListener,
  private val file: VirtualFile,
  private val lifetime: Lifetime
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    // Other composite types return without waiting and never set the flag, so they cannot claim
    // first place.
    if (composite !is EditorComposite)
      return
    composite.waitForAvailable()
    // Only one caller turns false to true; a composite opened earlier but available later skips
    // the report.
    if (firstEditorOpened.compareAndSet(false, true))
      listener.setFirstOpenedEditorInFus(composite, file, lifetime)
  }
}
