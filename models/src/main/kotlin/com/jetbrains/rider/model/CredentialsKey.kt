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
class CredentialsKey : IPrintable {

    companion object : IMarshaller<CredentialsKey> {
        override val _type: KClass<CredentialsKey> = CredentialsKey::class
        override val id: RdId get() = RdId(3847411591822510662L)

        /**
         * Consumes nothing and builds a new instance on each call.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CredentialsKey = CredentialsKey()

        /**
         * Emits nothing, matching read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CredentialsKey) {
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
        printer.println("CredentialsKey (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
