package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields and an empty wire form, so reading returns a new instance without touching the
 * buffer.
 */
class RdUrlQueryParameter : IPrintable {

    companion object : IMarshaller<RdUrlQueryParameter> {
        override val _type: KClass<RdUrlQueryParameter> = RdUrlQueryParameter::class
        override val id: RdId get() = RdId(897318176939686947L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUrlQueryParameter = RdUrlQueryParameter()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUrlQueryParameter) {
        }
    }

    /**
     * Every instance of exactly this class equals every other, while a subclass instance never
     * does, since classes are compared exactly. The hash of 0 follows.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUrlQueryParameter (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
