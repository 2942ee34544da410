package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so it is sent as its type alone. Read yields a fresh instance and write emits
 * nothing.
 */
class DotTraceSdkProfile : IPrintable {

    companion object : IMarshaller<DotTraceSdkProfile> {
        override val _type: KClass<DotTraceSdkProfile> = DotTraceSdkProfile::class
        override val id: RdId get() = RdId(5918765158952650982L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotTraceSdkProfile = DotTraceSdkProfile()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotTraceSdkProfile) {
        }
    }

    /**
     * Equality is by class only, and the constant hashCode of 0 matches it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("DotTraceSdkProfile (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
