/*
 * Carries an integer id and a suggested name across the rd protocol. The companion marshaller
 * writes the two fields in a fixed order and reads them back in that order. The print method
 * renders them as an indented multi-line block for logs.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GetFileNameParameters (
    val id: Int,
    val suggestedName: String
)  : IPrintable {
    //companion
    
    companion object : IMarshaller<GetFileNameParameters> {
        override val _type: KClass<GetFileNameParameters> = GetFileNameParameters::class
        /**
         * The getter builds a fresh RdId from a fixed constant on each access, and both sides of
         * the protocol match this type by that constant.
         */
        override val id: RdId get() = RdId(-6368988714037564652)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetFileNameParameters  {
            // Fields are read in the exact order write emits them, id then suggestedName, and
            // reordering either side would misread the stream.
            val id = buffer.readInt()
            val suggestedName = buffer.readString()
            return GetFileNameParameters(id, suggestedName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetFileNameParameters)  {
            buffer.writeInt(value.id)
            buffer.writeString(value.suggestedName)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GetFileNameParameters (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("suggestedName = "); suggestedName.print(printer); println()
        }
        printer.print(")")
    }
}
