/*
 * Stands in for a `ProcessRuntimeInformation` subtype this side does not know. It holds the type
 * id and the body bytes that `readUnknownInstance` captured. Writing re-emits those bytes
 * unchanged, so the value can be passed on without being understood. Printing shows only the type
 * name, not the bytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ProcessRuntimeInformation_Unknown (
        override val unknownId: RdId,
        val unknownBytes: ByteArray
) : ProcessRuntimeInformation(), IUnknownInstance {
    //companion

    companion object : IMarshaller<ProcessRuntimeInformation_Unknown> {
        override val _type : KClass<ProcessRuntimeInformation_Unknown> = ProcessRuntimeInformation_Unknown::class

        @Suppress("UNCHECKED_CAST")
        override val id : RdId get() = RdId(-6737112099240249061L)

        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): ProcessRuntimeInformation_Unknown 
        {
            // Instances come only from `ProcessRuntimeInformation.readUnknownInstance`, which
            // knows the byte count; this marshaller has no size, so reading through it throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: ProcessRuntimeInformation_Unknown)  {
            // Only the body bytes are written raw, with no length prefix; framing and the type id
            // are left to the caller.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }


    }
    //equals trait
    @Suppress("NAME_SHADOWING")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ProcessRuntimeInformation_Unknown

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProcessRuntimeInformation_Unknown (")
        printer.print(")")
    }

    override fun toString(): String {
        // A single-line printer makes `toString` return the `print` output on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
