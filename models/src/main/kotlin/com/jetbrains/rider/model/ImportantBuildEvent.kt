package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Abstract, so a concrete subtype this side does not recognize is rebuilt as
 * ImportantBuildEvent_Unknown by readUnknownInstance.
 */
abstract class ImportantBuildEvent(
    val file: String?,
    val subcategory: String?,
    val lineNumber: Int,
    val endLineNumber: Int,
    val columnNumber: Int,
    val endColumnNumber: Int,
    val code: String?,
    val projectId: ProjectId,
    val targetFramework: String?,
    message: String
) : BuildEventBase(message) {

    companion object : IAbstractDeclaration<ImportantBuildEvent> {
        /**
         * size spans the whole object from the current position. Fields are read in declared order
         * with message last, the same order ImportantBuildEvent_Unknown.write uses.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ImportantBuildEvent {
            val objectStartPosition = buffer.position
            val file = buffer.readNullable { buffer.readString() }
            val subcategory = buffer.readNullable { buffer.readString() }
            val lineNumber = buffer.readInt()
            val endLineNumber = buffer.readInt()
            val columnNumber = buffer.readInt()
            val endColumnNumber = buffer.readInt()
            val code = buffer.readNullable { buffer.readString() }
            val projectId = ProjectId.read(ctx, buffer)
            val targetFramework = buffer.readNullable { buffer.readString() }
            val message = buffer.readString()
            // Keeps whatever follows the known fields so it can be resent unchanged: starting at
            // 100 with size 60 and ending the fields at 140 leaves 20 bytes. If the fields overran
            // size, the length would be negative and ByteArray would throw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ImportantBuildEvent_Unknown(file, subcategory, lineNumber, endLineNumber, columnNumber, endColumnNumber, code, projectId, targetFramework, message, unknownId, unknownBytes)
        }
    }

    /**
     * message is inherited from BuildEventBase and printed last, in the same order the fields are
     * serialized.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("ImportantBuildEvent (")
        printer.indent {
            print("file = "); file.print(printer); println()
            print("subcategory = "); subcategory.print(printer); println()
            print("lineNumber = "); lineNumber.print(printer); println()
            print("endLineNumber = "); endLineNumber.print(printer); println()
            print("columnNumber = "); columnNumber.print(printer); println()
            print("endColumnNumber = "); endColumnNumber.print(printer); println()
            print("code = "); code.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
