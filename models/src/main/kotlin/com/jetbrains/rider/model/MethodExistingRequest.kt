package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. write emits nothing and read consumes nothing, returning a new instance every
 * time.
 */
class MethodExistingRequest : IPrintable {

    companion object : IMarshaller<MethodExistingRequest> {
        override val _type: KClass<MethodExistingRequest> = MethodExistingRequest::class
        override val id: RdId get() = RdId(-764915244209325696L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MethodExistingRequest = MethodExistingRequest()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MethodExistingRequest) {
        }
    }

    /**
     * Equality depends only on the exact class, so every instance is equal to every other.
     * hashCode is the constant 0 for that reason.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("MethodExistingRequest (")
        printer.print(")")
    }

    /**
     * Single-line mode keeps the println in print from splitting the string.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
