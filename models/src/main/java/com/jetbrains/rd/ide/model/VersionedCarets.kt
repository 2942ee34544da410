/*
 * Bundles a caret state with the editor version it belongs to into one immutable value. The
 * companion marshaller writes carets and then editorVersion, and read takes them back in that same
 * order, so both sides must keep the order for the wire layout to match. equals and hashCode
 * compare and combine the two fields, and print renders each nested value by delegating to it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class VersionedCarets (
    val carets: RdCaretState,
    val editorVersion: RdEditorVersion
) : IPrintable {
    
    companion object : IMarshaller<VersionedCarets> {
        override val _type: KClass<VersionedCarets> = VersionedCarets::class
        override val id: RdId get() = RdId(-5881705122599025900)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VersionedCarets  {
            val carets = RdCaretState.read(ctx, buffer)
            val editorVersion = RdEditorVersion.read(ctx, buffer)
            return VersionedCarets(carets, editorVersion)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VersionedCarets)  {
            RdCaretState.write(ctx, buffer, value.carets)
            RdEditorVersion.write(ctx, buffer, value.editorVersion)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means an instance of any other class
        // is never equal, even if its fields match.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as VersionedCarets
        
        if (carets != other.carets) return false
        if (editorVersion != other.editorVersion) return false
        
        return true
    }
    /**
     * Example: if carets hashes to 2 and editorVersion to 5, the result is (0*31+2)*31+5 = 67.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + carets.hashCode()
        result = result*31 + editorVersion.hashCode()
        return result
    }
    /**
     * Nested values print themselves through the same printer, so their output is indented inside
     * this block.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("VersionedCarets (")
        printer.indent {
            print("carets = "); carets.print(printer); println()
            print("editorVersion = "); editorVersion.print(printer); println()
        }
        printer.print(")")
    }
}
