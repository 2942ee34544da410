/*
 * Holds a collection-info value whose type id was not recognised while reading, with that id and
 * the raw bytes that followed the element-type string. Instances come from
 * AdditionalCollectionInfo.readUnknownInstance, so this marshaller's read refuses. Its write emits
 * the rd id, the string and the saved bytes, which passes the value on in the layout it arrived
 * in.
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

class AdditionalCollectionInfo_Unknown (getCollectionElementType: String, override val unknownId: RdId, val unknownBytes: ByteArray) : AdditionalCollectionInfo(getCollectionElementType), IUnknownInstance
 {
    companion object : IMarshaller<AdditionalCollectionInfo_Unknown> {
        override val _type: KClass<AdditionalCollectionInfo_Unknown> = AdditionalCollectionInfo_Unknown::class
        override val id: RdId get() = RdId(5554971493723651217)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AdditionalCollectionInfo_Unknown  {
            // Throws on every call; instances of this type are built only through the abstract
            // declaration's readUnknownInstance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AdditionalCollectionInfo_Unknown)  {
            value.rdid.write(buffer)
            buffer.writeString(value.getCollectionElementType)
            // The bytes are written raw, just as they were read raw, so they follow the string
            // exactly as they did in the incoming data.
            buffer.writeByteArrayRaw(value.unknownBytes)
            
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("AdditionalCollectionInfo_Unknown (")
        printer.indent {
            print("getCollectionElementType = "); getCollectionElementType.print(printer); println()
        }
        printer.print(")")
    }
    // The clone passes on the same unknownBytes array reference instead of copying its contents.
    override fun deepClone(): AdditionalCollectionInfo_Unknown   {
        return AdditionalCollectionInfo_Unknown(
            getCollectionElementType,
            unknownId,
            unknownBytes
        )
    }
}
