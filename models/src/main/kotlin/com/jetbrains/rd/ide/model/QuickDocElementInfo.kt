package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so nothing is written and read builds a new empty instance.
 */
class QuickDocElementInfo : IPrintable {

    companion object : IMarshaller<QuickDocElementInfo> {
        override val _type: KClass<QuickDocElementInfo> = QuickDocElementInfo::class
        override val id: RdId get() = RdId(-8461534292324288028L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): QuickDocElementInfo = QuickDocElementInfo()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: QuickDocElementInfo) {
        }
    }

    /**
     * Every instance equals every other, and hashCode is a constant 0 to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("QuickDocElementInfo (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
