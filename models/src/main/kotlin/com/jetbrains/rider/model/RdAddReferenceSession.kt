package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * No fields, so equality and hashing depend only on the class.
 */
class RdAddReferenceSession : IPrintable {

    companion object : IMarshaller<RdAddReferenceSession> {
        override val _type: KClass<RdAddReferenceSession> = RdAddReferenceSession::class
        override val id: RdId get() = RdId(5741904321556091415L)

        /**
         * Reads nothing; a new instance is equal to any other.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddReferenceSession = RdAddReferenceSession()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddReferenceSession) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclass instances never match, because the runtime classes must be identical.
        return other != null && other::class == this::class
    }

    /**
     * Zero for all instances, which agrees with equals.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdAddReferenceSession (")
        printer.print(")")
    }

    override fun toString(): String {
        // Reuses print in single-line mode so both outputs agree.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
