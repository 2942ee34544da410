package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. write emits nothing and read consumes nothing, so a PageId carries no data beyond
 * its type.
 */
class PageId : IPrintable {

    companion object : IMarshaller<PageId> {
        override val _type: KClass<PageId> = PageId::class
        override val id: RdId get() = RdId(-8691503528528973939L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PageId = PageId()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PageId) {
        }
    }

    /**
     * Every PageId equals every other, so hashCode returns the same constant for all of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("PageId (")
        printer.print(")")
    }

    /**
     * Single-line mode stops the println inside print from breaking the text.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
