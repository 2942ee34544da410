/*
 * Carries an editor lookup-creation step: a lookup number plus the editor id inherited from
 * RdEditorFeatureStep. The companion marshaller turns it to and from a buffer, and read must
 * consume fields in exactly the order write emits them. Equality, hashing and pretty-printing all
 * cover the same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdLookupCreateStep (
    val lookupId: kotlin.Int,
    editorId: TextControlId
) : RdEditorFeatureStep(editorId) {
    //companion
    
    companion object : IMarshaller<RdLookupCreateStep> {
        override val _type: KClass<RdLookupCreateStep> = RdLookupCreateStep::class
        /**
         * Fixed type id under which this marshaller is known to the serializers.
         */
        override val id: RdId get() = RdId(-455086343479468345L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLookupCreateStep  {
            // The editor id is read first, before lookupId, even though the constructor lists
            // lookupId first, because write puts it first on the wire.
            val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId.Companion)
            val lookupId = buffer.readInt()
            return RdLookupCreateStep(lookupId, editorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLookupCreateStep)  {
            // Written polymorphically, so the concrete TextControlId type is encoded along with
            // its data.
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            buffer.writeInt(value.lookupId)
        }
        
        
    }
    //methods
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals an instance of
        // this class.
        if (other == null || other::class != this::class) return false
        
        other as RdLookupCreateStep
        
        if (lookupId != other.lookupId) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With lookupId 3 and an editorId hash of 5, the result is (0*31+3)*31+5 = 98.
        __r = __r*31 + lookupId.hashCode()
        __r = __r*31 + editorId.hashCode()
        
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdLookupCreateStep (")
        printer.indent {
            print("lookupId = "); lookupId.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the same text as print, but on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
