/*
 * Carries the outcome of a make-writable request as an immutable pair: an optional message and a
 * result kind. The companion marshaller writes the message through a nullable wrapper and then the
 * result enum, and read consumes them in the same order to rebuild the value. print renders both
 * fields as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class MakeWritableResponse (
    val message: String?,
    val result: RdMakeWritableResultKind
) : IPrintable {
    //companion
    
    companion object : IMarshaller<MakeWritableResponse> {
        override val _type: KClass<MakeWritableResponse> = MakeWritableResponse::class
        /**
         * A new RdId is built on each access, and the marshalling side uses it to tell this type
         * apart, so changing the constant breaks matching with data written under the old id.
         */
        override val id: RdId get() = RdId(-3401598248667035966L)
        
        /**
         * Must mirror write field for field, because reading the enum before the message would
         * misread the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MakeWritableResponse  {
            val message = buffer.readNullable { buffer.readString() }
            val result = buffer.readEnum<RdMakeWritableResultKind>()
            return MakeWritableResponse(message, result)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MakeWritableResponse)  {
            buffer.writeNullable(value.message) { buffer.writeString(it) }
            buffer.writeEnum(value.result)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MakeWritableResponse (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("result = "); result.print(printer); println()
        }
        printer.print(")")
    }
}
