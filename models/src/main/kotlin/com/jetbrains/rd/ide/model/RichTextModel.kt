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
 * One line of text as a list of RichStringModel parts. An empty list round-trips as empty.
 */
class RichTextModel (
    val parts: List<RichStringModel>
) : IPrintable {

    companion object : IMarshaller<RichTextModel> {
        override val _type: KClass<RichTextModel> = RichTextModel::class
        override val id: RdId get() = RdId(4492163045768661349L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichTextModel  {
            // Parts are read with RichStringModel.read directly, not polymorphically.
            val parts = buffer.readList { RichStringModel.read(ctx, buffer) }
            return RichTextModel(parts)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichTextModel)  {
            buffer.writeList(value.parts) { v -> RichStringModel.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same class can be equal. A null other fails this check.
        if (other?.javaClass != javaClass) return false
        other as RichTextModel
        if (parts != other.parts) return false
        return true
    }

    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result equals parts.hashCode().
        __r = __r*31 + parts.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("RichTextModel (")
        printer.indent {
            print("parts = "); parts.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
