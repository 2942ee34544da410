/*
 * Placeholder for a solution description whose subtype the reader could not recognise. It keeps
 * the subtype id and the undecoded payload bytes. Instances come from
 * RdSolutionDescription.readUnknownInstance, and its marshaller can only write them back out.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdSolutionDescription_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdSolutionDescription(), IUnknownInstance {
    
    companion object : IMarshaller<RdSolutionDescription_Unknown> {
        override val _type: KClass<RdSolutionDescription_Unknown> = RdSolutionDescription_Unknown::class
        
        override val id: RdId get() = RdId(-8070588155134601271L)
        
        /**
         * Reading through this marshaller always throws. Such instances are built only by the
         * abstract base's readUnknownInstance.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSolutionDescription_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
        
        /**
         * Writes the rdid and then the raw bytes, which is the same order readUnknownInstance
         * consumed them. The payload is therefore re-sent byte for byte.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSolutionDescription_Unknown)  {
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    /**
     * Prints only the header and ")", so the raw bytes are not shown.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSolutionDescription_Unknown (")
        printer.print(")")
    }
    /**
     * The clone shares the same unknownBytes array reference rather than copying it.
     */
    override fun deepClone(): RdSolutionDescription_Unknown  {
        return RdSolutionDescription_Unknown(unknownId, unknownBytes)
    }
}
