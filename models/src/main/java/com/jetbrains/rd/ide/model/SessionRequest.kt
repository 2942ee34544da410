/*
 * Carries a request tied to one editor position: the editor's TextControlId, an offset and a flag
 * for inline documentation. The companion marshaller writes the id polymorphically, then the
 * offset as an int, then the flag as a boolean, and read consumes them in exactly that order.
 * equals and hashCode cover all three fields, and print lists them under an indented header.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("PointlessBooleanExpression", "RemoveRedundantBackticks", "UNUSED_VARIABLE", "UNUSED_VALUE_TO_PARAMETER", "LocalVariableName", "CanBeVal", "PropertyName", "EXTENSION_SHADOWED_BY_MEMBER")
data class SessionRequest (
    val editorId: TextControlId,
    val offset: Int,
    val forInlineDocumentation: Boolean = false
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SessionRequest> {
        override val _type: KClass<SessionRequest> = SessionRequest::class
        override val id: RdId get() = RdId(-225042821143281140)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SessionRequest)  {
            // editorId is written polymorphically because read resolves it against the
            // TextControlId declaration rather than one fixed type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            buffer.writeInt(value.offset)
            buffer.writeBool(value.forInlineDocumentation)
            
        }
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SessionRequest  {
            // The cast lets the serializers pick the concrete TextControlId subtype recorded in
            // the buffer.
            val editorId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId as IAbstractDeclaration<TextControlId>)
            val offset = buffer.readInt()
            val forInlineDocumentation = buffer.readBool()
            // The constructor default for forInlineDocumentation does not apply here, because the
            // decoded flag is always passed.
            return SessionRequest(editorId, offset, forInlineDocumentation)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // These explicit overrides replace the equals and hashCode a data class would generate,
        // and exact class matching excludes subclasses.
        if (other == null || other::class != this::class) return false
        
        other as SessionRequest
        
        if (editorId != other.editorId) return false
        if (offset != other.offset) return false
        if (forInlineDocumentation != other.forInlineDocumentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Standard 31-based combine with Int overflow wrapping: for an editorId hash h, offset 5
        // and flag true, the result is (h*31 + 5)*31 + true.hashCode().
        __r = __r*31 + editorId.hashCode()
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + forInlineDocumentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SessionRequest (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("offset = "); offset.print(printer); println()
            // Each field goes on its own indented line, in the same order as the serialized
            // fields.
            print("forInlineDocumentation = "); forInlineDocumentation.print(printer); println()
        }
        printer.print(")")
    }
}
