/*
 * Holds an integer id, an optional CompletionPresentationModel and an optional return-type string,
 * and supplies the companion marshaller that moves the value through an rd buffer. write emits the
 * id first and then each nullable field, and read consumes them in that same order, using a
 * leading boolean to learn whether a field is present. equals and hashCode treat two nulls as
 * equal and hash a null field as 0, and print gives an indented field dump.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AdvancedItemPresentation (
    val id: Int,
    val displayName: CompletionPresentationModel?,
    val returnType: String?
    ) : IPrintable {
    //companion
    
    companion object : IMarshaller<AdvancedItemPresentation> {
        override val _type: KClass<AdvancedItemPresentation> = AdvancedItemPresentation::class
        /**
         * A new RdId wrapping one fixed constant is built on every access, so the reported
         * identifier is the same each time.
         */
        override val id: RdId get() = RdId(-1273559720305636030)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AdvancedItemPresentation  {
            val id = buffer.readInt()
            // A false flag means the field was absent and no payload follows, so nothing further
            // is read for it and the field becomes null.
            val displayName = if (buffer.readBoolean()) CompletionPresentationModel.read(ctx, buffer) else null
            val returnType = if (buffer.readBoolean()) buffer.readString() else null
            return AdvancedItemPresentation(id, displayName, returnType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AdvancedItemPresentation)  {
            buffer.writeInt(value.id)
            // The order id, displayName, returnType must match read exactly, or the presence flags
            // and payloads would be misaligned.
            buffer.writeNullable(value.displayName) { CompletionPresentationModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.returnType) { buffer.writeString(it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only an object of this exact runtime class can compare equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AdvancedItemPresentation
        
        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (returnType != other.returnType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + id.hashCode()
        // Worked example: id 5 with both nullable fields null gives 0*31+5 = 5, then 5*31+0 = 155,
        // then 155*31+0 = 4805.
        result = result*31 + (displayName?.hashCode() ?: 0)
        result = result*31 + (returnType?.hashCode() ?: 0)
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AdvancedItemPresentation (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            print("returnType = "); returnType.print(printer); println()
        }
        printer.print(")")
    }
}
