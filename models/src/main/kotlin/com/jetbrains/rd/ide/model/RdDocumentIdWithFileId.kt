package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Abstract and has no companion of its own. It adds only fileId, which print shows.
 */
abstract class RdDocumentIdWithFileId(
    val fileId: RdFileId
) : RdDocumentId() {

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentIdWithFileId (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
        }
        printer.print(")")
    }
}
