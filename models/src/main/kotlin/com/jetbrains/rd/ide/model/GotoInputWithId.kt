package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The text a goto popup searches for, with the id of its request and whether it searches the libraries too (null:
 * the popup's default scope); the backend's result list repeats the text and the scope.
 */
data class GotoInputWithId (
    val requestId: Int,
    val text: String,
    val searchInLibraries: Boolean?
) : IPrintable {

    /**
     * Reads and writes the fields in declaration order: request id, text, then the optional scope
     * flag. Both sides must keep that order.
     */
    companion object : IMarshaller<GotoInputWithId> {
        override val _type: KClass<GotoInputWithId> = GotoInputWithId::class
        override val id: RdId get() = RdId(6019530691328334637L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GotoInputWithId {
            val requestId = buffer.readInt()
            val text = buffer.readString()
            // A null scope comes back as null rather than false, so the popup's default scope is
            // kept.
            val searchInLibraries = buffer.readNullable { buffer.readBool() }
            return GotoInputWithId(requestId, text, searchInLibraries)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GotoInputWithId) {
            buffer.writeInt(value.requestId)
            buffer.writeString(value.text)
            buffer.writeNullable(value.searchInLibraries) { buffer.writeBool(it) }
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("GotoInputWithId (")
        printer.indent {
            print("requestId = "); printer.print(requestId.toString()); println()
            print("text = "); printer.print(text); println()
            // A null scope prints as "null".
            print("searchInLibraries = "); printer.print(searchInLibraries.toString()); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        // singleLine keeps toString output on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
