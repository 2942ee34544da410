package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A gutter mark dropped with copying: the mark's id, the line and file it was dropped on (no file id for a file the
 * protocol does not know) and the drop's action.
 */
data class DndCopyArgs (
    val id: Long,
    val line: Int,
    val fileId: RdFileId?,
    val actionId: Int
) : IPrintable {

    /**
     * Read and write must keep the same field order, because nothing but position marks a field on
     * the wire. The order is id, line, fileId, actionId.
     */
    companion object : IMarshaller<DndCopyArgs> {
        override val _type: KClass<DndCopyArgs> = DndCopyArgs::class
        override val id: RdId get() = RdId(3486887838256789329L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DndCopyArgs {
            val id = buffer.readLong()
            val line = buffer.readInt()
            // A null flag comes first. A present file id then goes through the polymorphic
            // serializer, so any registered RdFileId subtype round-trips.
            val fileId = buffer.readNullable { ctx.serializers.readPolymorphic<RdFileId>(ctx, buffer, RdFileId) }
            val actionId = buffer.readInt()
            return DndCopyArgs(id, line, fileId, actionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DndCopyArgs) {
            buffer.writeLong(value.id)
            buffer.writeInt(value.line)
            buffer.writeNullable(value.fileId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeInt(value.actionId)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DndCopyArgs (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("line = "); line.print(printer); println()
            print("fileId = "); fileId.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        // A single-line printer keeps toString to one line, and it replaces the text a data class
        // would generate.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
