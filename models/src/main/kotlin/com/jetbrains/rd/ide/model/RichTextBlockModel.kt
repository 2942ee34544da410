package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A block of lines, each a RichTextModel. An empty list is allowed and round-trips as empty.
 */
class RichTextBlockModel (
    val lines: List<RichTextModel>
) : IPrintable {

    companion object : IMarshaller<RichTextBlockModel> {
        override val _type: KClass<RichTextBlockModel> = RichTextBlockModel::class
        override val id: RdId get() = RdId(6734734382069779936L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichTextBlockModel  {
            // Each line is read with RichTextModel.read directly, not polymorphically, so only
            // that exact type round-trips.
            val lines = buffer.readList { RichTextModel.read(ctx, buffer) }
            return RichTextBlockModel(lines)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichTextBlockModel)  {
            buffer.writeList(value.lines) { v -> RichTextModel.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass and fails here. A subclass never matches.
        if (other?.javaClass != javaClass) return false
        other as RichTextBlockModel
        if (lines != other.lines) return false
        return true
    }

    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result equals lines.hashCode().
        __r = __r*31 + lines.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("RichTextBlockModel (")
        printer.indent {
            print("lines = "); lines.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
