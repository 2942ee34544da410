package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. Instances are equal by class alone and occupy no bytes when serialized.
 */
class CredentialsValue : IPrintable {

    companion object : IMarshaller<CredentialsValue> {
        override val _type: KClass<CredentialsValue> = CredentialsValue::class
        override val id: RdId get() = RdId(8013724999532453784L)

        /**
         * Consumes nothing and builds a new instance on each call.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CredentialsValue = CredentialsValue()

        /**
         * Emits nothing, matching read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CredentialsValue) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * Constant 0 because there is no state to hash.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("CredentialsValue (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
