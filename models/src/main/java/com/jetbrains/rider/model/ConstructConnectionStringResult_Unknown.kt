/*
 * Holds a connection-string result whose subtype the reader did not recognise, keeping its id and
 * raw bytes. It is created by readUnknownInstance in the base class rather than by its own read.
 * Its write sends the captured bytes back unchanged.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ConstructConnectionStringResult_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ConstructConnectionStringResult (
), IUnknownInstance {
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false

        other as ConstructConnectionStringResult_Unknown

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ConstructConnectionStringResult_Unknown (")
        // Prints only the type name and leaves out unknownId and the bytes.
        printer.print(")")
    }

    //companion

    companion object : IMarshaller<ConstructConnectionStringResult_Unknown> {
        override val _type: KClass<ConstructConnectionStringResult_Unknown> = ConstructConnectionStringResult_Unknown::class

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConstructConnectionStringResult_Unknown {
            // Reading through this marshaller always throws. The only construction path shown is
            // ConstructConnectionStringResult.readUnknownInstance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConstructConnectionStringResult_Unknown) {
            // Writes the stored bytes raw, adding no length or id of its own, so the output is
            // byte-for-byte what readUnknownInstance consumed.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        override val id: RdId
            get() = RdId(145316940857994907L)
    }
    //default printer
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
