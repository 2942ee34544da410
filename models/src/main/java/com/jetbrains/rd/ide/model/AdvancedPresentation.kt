/*
 * Holds an integer id, an optional CompletionPresentationModel and an optional return-type string,
 * together with a companion marshaller that writes and reads them through an rd buffer.
 * Serialization puts the id first and then each nullable field. read expects a boolean ahead of
 * each nullable field telling whether a value follows, and rebuilds the object in the same order.
 * Equality compares all three fields with null-aware ==, the hash folds them with the factor 31,
 * and print produces an indented listing.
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

data class AdvancedPresentation (
    val id: Int,
    val displayName: CompletionPresentationModel?,
    val returnType: String?
    ) : IPrintable {
    //companion
    
    companion object : IMarshaller<AdvancedPresentation> {
        override val _type: KClass<AdvancedPresentation> = AdvancedPresentation::class
        /**
         * The same constant is wrapped in a fresh RdId on each access, so the identifier stays
         * constant for this type.
         */
        override val id: RdId get() = RdId(1040175535359526159)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AdvancedPresentation  {
            val id = buffer.readInt()
            val displayName = if (buffer.readBoolean()) CompletionPresentationModel.read(ctx, buffer) else null
            // Reading stops after the flag when it is false, leaving returnType null; otherwise
            // one string is read.
            val returnType = if (buffer.readBoolean()) buffer.readString() else null
            return AdvancedPresentation(id, displayName, returnType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AdvancedPresentation)  {
            buffer.writeInt(value.id)
            // Emission order must mirror read, since nothing in the stream marks which field is
            // which.
            buffer.writeNullable(value.displayName) { CompletionPresentationModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.returnType) { buffer.writeString(it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Anything other than the exact same runtime class is rejected before the fields are
        // compared.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AdvancedPresentation
        
        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (returnType != other.returnType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Worked example: id 2 with both nullable fields null gives 2, then 2*31+0 = 62, then
        // 62*31+0 = 1922.
        result = result*31 + id.hashCode()
        result = result*31 + (displayName?.hashCode() ?: 0)
        result = result*31 + (returnType?.hashCode() ?: 0)
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output reads 'AdvancedPresentation (' then indented 'id = ...', 'displayName = ...' and
        // 'returnType = ...' lines, closed by ')' without a newline.
        printer.println("AdvancedPresentation (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            print("returnType = "); returnType.print(printer); println()
        }
        printer.print(")")
    }
}
