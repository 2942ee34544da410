package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Field-less. Writing adds no bytes, and reading consumes none and creates a new instance.
 */
class RdSettingsValidateRequest : IPrintable {

    companion object : IMarshaller<RdSettingsValidateRequest> {
        override val _type: KClass<RdSettingsValidateRequest> = RdSettingsValidateRequest::class
        override val id: RdId get() = RdId(-8461486461544442111L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSettingsValidateRequest = RdSettingsValidateRequest()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSettingsValidateRequest) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal to any other instance of exactly this class, never to a subclass instance.
        return other != null && other::class == this::class
    }

    /**
     * The constant hash is consistent with the class-only equals.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSettingsValidateRequest (")
        printer.print(")")
    }

    override fun toString(): String {
        // singleLine keeps the println in print from splitting the returned string.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
