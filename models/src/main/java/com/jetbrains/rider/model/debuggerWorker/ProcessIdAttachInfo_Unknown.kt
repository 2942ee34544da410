/*
 * Holds a ProcessIdAttachInfo whose concrete type was not recognised.
 * ProcessIdAttachInfo.readUnknownInstance builds it, and write sends out processId followed by the
 * stored raw bytes, so the body goes back out the way it came in. Equality, hashing and printing
 * use only processId.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ProcessIdAttachInfo_Unknown (processId: Int, override val unknownId: RdId, val unknownBytes: ByteArray) : ProcessIdAttachInfo(processId), IUnknownInstance
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ProcessIdAttachInfo_Unknown
        if (processId != other.processId) return false
        return true
    }
    override fun hashCode(): Int
    {
        var __r = 0
        __r = __r*31 + processId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)
    {
        printer.println("ProcessIdAttachInfo_Unknown (")
        printer.indent {
            print("processId = "); processId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()


    companion object : IMarshaller<ProcessIdAttachInfo_Unknown>
    {
        override val _type: KClass<ProcessIdAttachInfo_Unknown> = ProcessIdAttachInfo_Unknown::class
        override val id: RdId get() = RdId(1823791022910658037L)

        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProcessIdAttachInfo_Unknown
        {
            // Reading goes through ProcessIdAttachInfo.readUnknownInstance instead, which receives
            // the unknown id and payload size that this signature lacks.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProcessIdAttachInfo_Unknown)
        {
            // Field order must match readUnknownInstance: the int comes first, then the raw tail
            // with no length prefix, because the reader works out the tail's length from the
            // declared size.
            buffer.writeInt(value.processId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
