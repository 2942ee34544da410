// Stand-in of the thin client: the file type of a document by its file's name. The stand-in platform registers no
// file types, so none is known.
package com.jetbrains.rdclient.util.idea

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileTypes.FileType

/**
 * The document is ignored; every caller gets null and must cope with an unknown file type.
 */
@Suppress("UNUSED_PARAMETER")
fun getFileTypeByName(document: Document): FileType? = null
