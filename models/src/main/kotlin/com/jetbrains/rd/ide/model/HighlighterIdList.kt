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
 * Ids of highlighters that the backend removes at once.
 */
class HighlighterIdList (
    val ids: List<Long>
) : IPrintable {

    /**
     * An empty list is valid and reads back as an empty list.
     */
    companion object : IMarshaller<HighlighterIdList> {
        override val _type: KClass<HighlighterIdList> = HighlighterIdList::class
        override val id: RdId get() = RdId(-4939139703796568449L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterIdList =
            HighlighterIdList(buffer.readList { buffer.readLong() })

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterIdList) {
            buffer.writeList(value.ids) { v -> buffer.writeLong(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly. Two lists are equal only if they hold the same ids in
        // the same order.
        return other != null && other::class == this::class && ids == (other as HighlighterIdList).ids
    }

    /**
     * Hashing the list gives equal id lists equal hashes, matching equals.
     */
    override fun hashCode(): Int = ids.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.println("HighlighterIdList (")
        printer.indent {
            print("ids = "); ids.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
