package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * An occurrence the backend highlights in an editor: its range and whether it reads, writes or declares.
 */
data class RdLightUsage (
    val start: Int,
    val end: Int,
    val kind: RdUsageKind
) : IPrintable {

    companion object : IMarshaller<RdLightUsage> {
        override val _type: KClass<RdLightUsage> = RdLightUsage::class
        override val id: RdId get() = RdId(-2240021431015008136L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLightUsage {
            // start, end, kind must stay in write's order. start and end are both Ints, so a swap
            // would not fail; it would invert the range.
            val start = buffer.readInt()
            val end = buffer.readInt()
            val kind = RdUsageKind.read(ctx, buffer)
            return RdLightUsage(start, end, kind)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLightUsage) {
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            RdUsageKind.write(ctx, buffer, value.kind)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdLightUsage (")
        printer.indent {
            // Values are printed through toString. Equality and hash come from the data class over
            // all three fields.
            print("start = "); printer.print(start.toString()); println()
            print("end = "); printer.print(end.toString()); println()
            print("kind = "); printer.print(kind.toString()); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
