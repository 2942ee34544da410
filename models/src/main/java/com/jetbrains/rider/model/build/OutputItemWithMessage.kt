/*
 * Models a build output item that carries a text message along with the shared kind and project
 * number. Its companion marshaller writes outKind, the nullable projectId and then message, and
 * read consumes them in exactly that order, so a change to one side needs the same change on the
 * other. The constructor lists message first, although it travels last in the buffer.
 */
package com.jetbrains.rider.model.build

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OutputItemWithMessage (
    val message: String,
    outKind: OutputKind,
    projectId: Int?
) : OutputItemBase (outKind, projectId){
    //companion
    
    companion object : IMarshaller<OutputItemWithMessage> {
        override val _type: KClass<OutputItemWithMessage> = OutputItemWithMessage::class
        /**
         * Fixed type id that identifies this subtype to the serializer.
         */
        override val id: RdId get() = RdId(7458932526601975226L)
        
        @Suppress("LocalVariableName")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OutputItemWithMessage  {
            val outKind = buffer.readEnum<OutputKind>()
            val projectId = buffer.readNullable { buffer.readInt() }
            val message = buffer.readString()
            return OutputItemWithMessage(message, outKind, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OutputItemWithMessage)  {
            buffer.writeEnum(value.outKind)
            buffer.writeNullable(value.projectId) { buffer.writeInt(it) }
            buffer.writeString(value.message)
        }
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Combines the fields with the usual 31 multiplier, letting Int overflow wrap: with
        // message hash m, kind hash k and a null projectId, the result is (m*31 + k)*31 + 0.
        var __r = 0
        __r = __r*31 + message.hashCode()
        __r = __r*31 + outKind.hashCode()
        __r = __r*31 + (projectId?.hashCode() ?: 0)
        return __r
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact classes, so an instance of another OutputItemBase subtype never matches,
        // even when its fields are equal.
        if (other == null || other::class != this::class) return false
        
        other as OutputItemWithMessage
        if (message != other.message) return false
        if (outKind != other.outKind) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OutputItemWithMessage (")
        printer.indent { 
            print("message = "); message.print(printer); println()
            print("outKind = "); outKind.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the same output as print, on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
