package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no fields. Serialization writes and reads zero bytes.
 */
class RdSyncRequest : IPrintable {

    companion object : IMarshaller<RdSyncRequest> {
        override val _type: KClass<RdSyncRequest> = RdSyncRequest::class
        override val id: RdId get() = RdId(2048242230557486335L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSyncRequest = RdSyncRequest()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSyncRequest) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any two instances of exactly this class are equal, and subclass instances are not.
        return other != null && other::class == this::class
    }

    /**
     * The constant hash stays consistent with the class-only equals.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSyncRequest (")
        printer.print(")")
    }

    override fun toString(): String {
        // The single-line printer keeps the output of print on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
