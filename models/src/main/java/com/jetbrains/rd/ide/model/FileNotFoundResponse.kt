/*
 * A RequestCompositeResponse variant that carries one RdFileId, named newFileId, and serializes it
 * through the marshaller in its companion. The field is written and read polymorphically, so the
 * serializer registry in ctx, not this class, handles the concrete RdFileId subtype. As a plain
 * class, it defines equals, hashCode, print and toString by hand over that one field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class FileNotFoundResponse (
    val newFileId: RdFileId
) : RequestCompositeResponse() {
    companion object : IMarshaller<FileNotFoundResponse> {
        override val _type: KClass<FileNotFoundResponse> = FileNotFoundResponse::class
        override val id: RdId = RdId(3374012348671758367L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileNotFoundResponse {
            // The decoded value is cast with as, so anything that is not a non-null RdFileId
            // throws here instead of producing a response.
            val newFileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId) as RdFileId
            return FileNotFoundResponse(newFileId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileNotFoundResponse)  {
            // Must stay polymorphic to match read, which expects the registry's polymorphic
            // encoding rather than a direct RdFileId write.
            ctx.serializers.writePolymorphic(ctx, buffer, value.newFileId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FileNotFoundResponse
        
        if (newFileId != other.newFileId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + newFileId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FileNotFoundResponse (")
        printer.indent {
            print("newFileId = "); newFileId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // The printer is switched to single-line mode before print fills it, so toString reuses
        // the exact field layout of print in compact form.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
