/*
 * Holds an RdCmdGroupId value whose type id the reader did not recognise. It keeps that id and the
 * raw payload bytes so the value can be written back unchanged. Its marshaller never reads such
 * values itself and only writes the stored bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCmdGroupId_Unknown (
    override val unknownId : RdId,
    val unknownBytes : ByteArray
    ) : RdCmdGroupId(), IUnknownInstance {
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdCmdGroupId_Unknown
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Printing shows only the class name; neither the id nor the bytes appear in the output.
        printer.println("RdCmdGroupId_Unknown (")
        printer.print(")")
    }

    companion object : IMarshaller<RdCmdGroupId_Unknown> {
        override val _type: KClass<RdCmdGroupId_Unknown> = RdCmdGroupId_Unknown::class

        override val id: RdId get() = RdId(-6774788871644064048L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCmdGroupId_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")

        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCmdGroupId_Unknown)  {
            // Writes the kept bytes verbatim with no length or id prefix, so any framing around
            // them comes from the caller.
            buffer.writeByteArrayRaw(value.unknownBytes)

        }


    }
}
