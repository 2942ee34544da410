package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * An empty payload. Reading consumes no bytes beyond what identifies the type, and writing adds
 * none.
 */
class ButtonCollection : IPrintable {

    companion object : IMarshaller<ButtonCollection> {
        override val _type: KClass<ButtonCollection> = ButtonCollection::class
        override val id: RdId get() = RdId(2812746359959505412L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ButtonCollection = ButtonCollection()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ButtonCollection) {
        }
    }

    /**
     * Equality depends only on the exact class, so the hash may be the same constant for every
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("ButtonCollection (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
