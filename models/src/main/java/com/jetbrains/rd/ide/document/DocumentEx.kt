/*
 * Provides helpers around RdDocumentModel, RdDocumentId and the editor. It looks up document
 * extensions by type, builds accessors on that lookup, formats document ids for debugging and log
 * categories, decides whether an id is local, converts a VirtualFile to a file document id
 * (deprecated), and scrolls to the caret when it is off screen. The extension accessors use either
 * a throwing lookup or a nullable lookup, depending on whether the extension must exist.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.vfs.StandardFileSystems
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.PathUtil
import com.jetbrains.rd.ide.model.CrumbsDocumentExtension
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.MarkupDocumentExtension
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentIdWithFileId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.RdFileDocumentId
import com.jetbrains.rd.ide.model.RdFileDocumentIdImpl
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdFileIdOld
import com.jetbrains.rd.ide.model.SandboxDocumentExtension
import com.jetbrains.rd.ide.model.UndoParametersDocumentExtension
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import org.jetbrains.annotations.ApiStatus

/**
 * Filters the extension list by the reified type. Duplicates are logged as an error, but the first
 * match is still returned. If there is no match, error() throws an IllegalStateException.
 */
inline fun <reified T : DocumentExtension> RdDocumentModel.getExtension(): T {
    val list = extensions.filterIsInstance<T>()

    if (list.size > 1)
        Logger.getInstance("com.jetbrains.rd.ide.document").error("Document has duplicates of an extension of type ${T::class.java}")

    return list.firstOrNull()
            ?: error("Document doesn't have an extension of type ${T::class.java}")
}

/**
 * Applies the same filtering and duplicate logging as getExtension, but returns null when no
 * extension of the type exists.
 */
inline fun <reified T : DocumentExtension> RdDocumentModel.getExtensionSafe(): T? {
    val list = extensions.filterIsInstance<T>()

    if (list.size > 1)
        Logger.getInstance("com.jetbrains.rd.ide.document").error("Document has duplicates of an extension of type ${T::class.java}")

    return list.firstOrNull()
}

/**
 * The markup and crumbs accessors throw when their extension is absent, while the undo and sandbox
 * accessors yield null.
 */
val RdDocumentModel.markupExtension get() = getExtension<MarkupDocumentExtension>()
val RdDocumentModel.markups get() = markupExtension.markups
val RdDocumentModel.crumbsExtension get() =
getExtension<CrumbsDocumentExtension>()
val RdDocumentModel.crumbsSession get() = crumbsExtension.crumbsSession
val RdDocumentModel.undoExtension get() = getExtensionSafe<UndoParametersDocumentExtension>()
val RdDocumentModel.sandboxInfo get() = getExtensionSafe<SandboxDocumentExtension>()?.sandboxInfo

/**
 * For file ids, only the protocol and the file name are shown, so a path ending in Foo.kt with
 * protocol file gives "file, Foo.kt".
 */
fun <TDocumentId : RdDocumentId> TDocumentId.toDebugString(): String =
    when (this) {
        is RdFileDocumentId ->
            "${protocol}, ${PathUtil.getFileName(this.filePath)}"
        is RdAbstractDocumentId ->
            descriptor
        else ->
            toString()
    }

/**
 * True for a file id whose protocol is the file protocol, and for any id that carries a file id.
 */
fun <TDocumentId : RdDocumentId> TDocumentId.isLocalFile(): Boolean {
    return this is RdFileDocumentId && this.protocol == StandardFileSystems.FILE_PROTOCOL ||
            this is RdDocumentIdWithFileId
}

/**
 * **NOTE:** Try to prefer promoting your VirtualFile to IProtocolVirtualFile or just use [RdFileId]s
 */
@Deprecated("Use RdFileId when using identity of files")
fun VirtualFile.createDocumentId(): RdFileDocumentId {
    // For protocol files, fileId must be an RdFileIdOld, otherwise the cast throws. Other files
    // take the protocol from the URL, falling back to the file system's protocol.
    val protocol = when (this) {
        is IProtocolVirtualFile -> (fileId as RdFileIdOld).protocol
        else -> VirtualFileManager.extractProtocol(url) ?: fileSystem.protocol
    }
    val path = VirtualFileManager.extractPath(url)
    return createDocumentId(path, protocol)
}

/**
 * **NOTE:** Try to prefer promoting your VirtualFile to IProtocolVirtualFile or just use [RdFileId]s
 */
@Deprecated("Use RdFileId when using identity of files")
@ApiStatus.ScheduledForRemoval
fun createDocumentId(
    path: String,
    protocol: String = StandardFileSystems.FILE_PROTOCOL
): RdFileDocumentId = RdFileDocumentIdImpl(path, protocol)

/**
 * The dots in the file name become middle dots, so Foo.kt yields "Foo·kt".
 */
fun <TDocumentId : RdDocumentId> TDocumentId.createLogCategory() =
    when (this) {
        is RdFileDocumentId ->
            PathUtil.getFileName(this.filePath).replace('.', '·')
        is RdAbstractDocumentId ->
            descriptor
        else ->
            toString()
    }

fun adjustScrollPosition(editor: Editor) {
    val visibleArea = editor.scrollingModel.visibleArea
    val y = editor.visualLineToY(editor.caretModel.visualPosition.line)

    // Scrolls only when the caret line lies wholly outside the view. With visible y=100 and
    // height=200, caret y=80 and lineHeight=20 gives 100<=100, so it scrolls. A zero-height area
    // never scrolls.
    if (visibleArea.height > 0 && (y + editor.lineHeight <= visibleArea.y || y >= visibleArea.y + visibleArea.height)) {
        editor.scrollingModel.scrollToCaret(ScrollType.RELATIVE)
    }
}
