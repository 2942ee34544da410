/*
 * Stands in for a MarkupModelExtension whose concrete type was not recognized, keeping that type's
 * id and the undecoded remainder of its bytes. Instances come from
 * MarkupModelExtension.readUnknownInstance, and this marshaller's read throws. write emits the id,
 * the key and then the raw bytes, which is the layout readUnknownInstance consumed, so the object
 * can be passed on unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MarkupModelExtension_Unknown(
    key: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : MarkupModelExtension(
    key
), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<MarkupModelExtension_Unknown> {
        override val _type: KClass<MarkupModelExtension_Unknown> = MarkupModelExtension_Unknown::class
        override val id: RdId get() = RdId(-896130657498500612L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupModelExtension_Unknown  { throw NotImplementedError("Unknown instances should not be read via serializer")}
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupModelExtension_Unknown)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            // The bytes are written without a length prefix. The reader finds their end from the
            // object size passed to readUnknownInstance.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MarkupModelExtension_Unknown (")
        printer.indent {
            // Only the key is printed, and the raw bytes are left out.
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MarkupModelExtension_Unknown   {
        // The clone receives the same unknownBytes array instance as the original.
        return MarkupModelExtension_Unknown(
            key, unknownId, unknownBytes
        )
    }
}
