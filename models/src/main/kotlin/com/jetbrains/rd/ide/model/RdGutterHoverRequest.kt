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
 * The mouse entering or leaving a gutter mark: the mark's id and the event.
 */
data class RdGutterHoverRequest (
    val id: Long,
    val type: HoverEventType
) : IPrintable {

    companion object : IMarshaller<RdGutterHoverRequest> {
        override val _type: KClass<RdGutterHoverRequest> = RdGutterHoverRequest::class
        override val id: RdId get() = RdId(-276270856232537442L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdGutterHoverRequest =
            RdGutterHoverRequest(buffer.readLong(), HoverEventType.read(ctx, buffer))

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdGutterHoverRequest) {
            buffer.writeLong(value.id)
            HoverEventType.write(ctx, buffer, value.type)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdGutterHoverRequest (")
        printer.indent {
            // Here id is the request's Long, because a member property wins over the companion's
            // id.
            print("id = "); id.print(printer); println()
            print("type = "); type.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
