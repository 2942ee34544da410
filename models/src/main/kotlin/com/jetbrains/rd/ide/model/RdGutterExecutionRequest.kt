package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A click on a gutter mark: the mark's id and the range of text around it.
 */
data class RdGutterExecutionRequest (
    val id: Long,
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {

    companion object : IMarshaller<RdGutterExecutionRequest> {
        override val _type: KClass<RdGutterExecutionRequest> = RdGutterExecutionRequest::class
        override val id: RdId get() = RdId(-276270856232510881L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdGutterExecutionRequest =
            RdGutterExecutionRequest(buffer.readLong(), buffer.readInt(), buffer.readInt())

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdGutterExecutionRequest) {
            // Inside the class, id is the request's Long property, not the companion's RdId.
            buffer.writeLong(value.id)
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdGutterExecutionRequest (")
        printer.indent {
            // Equality and hash come from the data class over id, startOffset and endOffset.
            print("id = "); id.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
