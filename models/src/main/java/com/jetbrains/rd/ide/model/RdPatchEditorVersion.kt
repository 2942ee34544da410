/*
 * Wraps an editor version together with the patch item id inherited from RdPatchItemVersion, and
 * provides a companion marshaller, value equality and pretty-printing. The inherited id is written
 * first with the polymorphic serializer, followed by the RdEditorVersion through its own
 * marshaller. read consumes the same order and then builds the object with id last.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdPatchEditorVersion (
    val version: RdEditorVersion,
    id: RdPatchItemId
) : RdPatchItemVersion(id) {
    
    companion object : IMarshaller<RdPatchEditorVersion> {
        override val _type: KClass<RdPatchEditorVersion> = RdPatchEditorVersion::class
        override val id: RdId get() = RdId(-3652650078207139384L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchEditorVersion  {
            // The inherited id comes first on the wire, so it is read before the editor version.
            val id = ctx.serializers.readPolymorphic(ctx, buffer, RdPatchItemId.Companion) as RdPatchItemId
            val version = RdEditorVersion.read(ctx, buffer)
            return RdPatchEditorVersion(version, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchEditorVersion)  {
            // Writing the id polymorphically keeps its concrete RdPatchItemId subtype, so read can
            // restore the same class.
            ctx.serializers.writePolymorphic(ctx, buffer, value.id)
            RdEditorVersion.write(ctx, buffer, value.version)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdPatchEditorVersion
        
        if (version != other.version) return false
        if (id != other.id) return false
        
        return true
    }
    /**
     * Computes version.hashCode()*31 + id.hashCode(); both fields are non-null, so neither falls
     * back to 0.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + version.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    /**
     * Prints each field on its own indented line and ends with a closing parenthesis but no line
     * break.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchEditorVersion (")
        printer.indent {
            print("version = "); version.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
}
