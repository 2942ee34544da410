/*
 * Holds one smart step into candidate made of seven fields, one of them nullable, and converts it
 * to and from an rd buffer through the companion marshaller. Write emits the fields in declaration
 * order and read consumes them in that same order, so both methods must stay aligned with each
 * other. Being a data class, it gets equality, hashing and copying from these fields.
 */
package com.jetbrains.rider.model.debuggerWorker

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

data class SmartStepIntoElementProxy (
    val identifier: String,
    val metadataToken: Int,
    val offset: Long,
    val presentation: String?,
    val documentStartOffset: Int,
    val documentEndOffset: Int,
    val callType: CallTypeProxy
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SmartStepIntoElementProxy> {
        override val _type: KClass<SmartStepIntoElementProxy> = SmartStepIntoElementProxy::class
        override val id: RdId get() = RdId(5855314929160269012)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SmartStepIntoElementProxy  {
            val identifier = buffer.readString()
            val metadataToken = buffer.readInt()
            // The offset is a Long while the two document offsets are Ints, so readLong and
            // readInt must match the width each field was written with.
            val offset = buffer.readLong()
            // readNullable pairs with writeNullable in write, so the string is read only when the
            // writer had a non-null value, and otherwise the result is null.
            val presentation = buffer.readNullable { buffer.readString() }
            val documentStartOffset = buffer.readInt()
            val documentEndOffset = buffer.readInt()
            // The type argument tells readEnum which enum to decode, mirroring writeEnum at the
            // end of write.
            val callType = buffer.readEnum<CallTypeProxy>()
            return SmartStepIntoElementProxy(identifier, metadataToken, offset, presentation, documentStartOffset, documentEndOffset, callType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SmartStepIntoElementProxy)  {
            buffer.writeString(value.identifier)
            buffer.writeInt(value.metadataToken)
            buffer.writeLong(value.offset)
            buffer.writeNullable(value.presentation) { buffer.writeString(it) }
            buffer.writeInt(value.documentStartOffset)
            buffer.writeInt(value.documentEndOffset)
            buffer.writeEnum(value.callType)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("SmartStepIntoElementProxy (")
        printer.indent {
            print("identifier = "); identifier.print(printer); println()
            print("metadataToken = "); metadataToken.print(printer); println()
            print("offset = "); offset.print(printer); println()
            // A null presentation still goes through the same print extension instead of being
            // skipped, so every field gets its own line.
            print("presentation = "); presentation.print(printer); println()
            print("documentStartOffset = "); documentStartOffset.print(printer); println()
            print("documentEndOffset = "); documentEndOffset.print(printer); println()
            print("callType = "); callType.print(printer); println()
        }
        printer.print(")")
    }
}
