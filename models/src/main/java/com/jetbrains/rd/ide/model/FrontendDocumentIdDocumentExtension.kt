/*
 * Carries a frontend document identifier string as a DocumentExtension and supplies its wire
 * format and debug text. The companion marshaller writes the object's RdId followed by the string,
 * and read consumes them in that same order, attaching the id to the rebuilt object through
 * withId. deepClone makes a new instance from the string alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FrontendDocumentIdDocumentExtension (
    val frontendDocumentId: String
) : DocumentExtension()
{
    
    companion object : IMarshaller<FrontendDocumentIdDocumentExtension> {
        override val _type: KClass<FrontendDocumentIdDocumentExtension> = FrontendDocumentIdDocumentExtension::class
        /**
         * The getter builds a new RdId from a fixed value on every access.
         */
        override val id: RdId get() = RdId(3734849002463587817)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrontendDocumentIdDocumentExtension  {
            // The RdId has to be read first because write emits value.rdid before the string;
            // reading the string first would misparse the buffer.
            val _id = RdId.read(buffer)
            val frontendDocumentId = buffer.readString()
            // The id read above is attached to the new instance, so the object carries the
            // identity it was written with.
            return FrontendDocumentIdDocumentExtension(frontendDocumentId).withId(_id) as FrontendDocumentIdDocumentExtension
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrontendDocumentIdDocumentExtension)  {
            value.rdid.write(buffer)
            buffer.writeString(value.frontendDocumentId)
        }
        
        
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("FrontendDocumentIdDocumentExtension (")
        printer.indent {
            print("frontendDocumentId = "); frontendDocumentId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The copy gets the same string but not the RdId attached in read, since only
     * frontendDocumentId is passed to the constructor.
     */
    override fun deepClone(): FrontendDocumentIdDocumentExtension   {
        return FrontendDocumentIdDocumentExtension(
            frontendDocumentId
        )
    }
}
