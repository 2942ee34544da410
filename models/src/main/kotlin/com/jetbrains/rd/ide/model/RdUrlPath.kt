package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no fields: write emits nothing, and read consumes nothing and returns a fresh instance.
 */
class RdUrlPath : IPrintable {

    companion object : IMarshaller<RdUrlPath> {
        override val _type: KClass<RdUrlPath> = RdUrlPath::class
        override val id: RdId get() = RdId(-8269561507840411897L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUrlPath = RdUrlPath()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUrlPath) {
        }
    }

    /**
     * Any two instances of exactly this class are equal, hence the constant hash code of 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUrlPath (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
