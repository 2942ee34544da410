/*
 * Wraps an optional project id as a key for a markup model. Its companion marshaller writes a
 * nullable marker and then the project id only when one is present. Equality, hashing and printing
 * use that single field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdMarkupKey (
    val projectId: RdProjectId?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdMarkupKey> {
        override val _type: KClass<RdMarkupKey> = RdMarkupKey::class
        override val id: RdId get() = RdId(552682988463838962L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMarkupKey  {
            // Mirrors writeNullable in write, so a null project id survives the round trip as
            // null.
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            return RdMarkupKey(projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMarkupKey)  {
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class rather than an is-check.
        if (other == null || other::class != this::class) return false
        
        other as RdMarkupKey
        
        // These explicit bodies take the place of the data-class equals and hashCode, so their
        // logic is what applies.
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A null project id hashes to 0, so every key without a project gets the same hash.
        __r = __r*31 + if (projectId != null) projectId.hashCode() else 0
        
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdMarkupKey (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}
