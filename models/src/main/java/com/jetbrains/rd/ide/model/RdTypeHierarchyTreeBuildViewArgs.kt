/*
 * Carries the single argument of the tree's buildView signal, which is the view style to build. It
 * is a plain value with no object id, so serialization is just the enum, with equality and hashing
 * based on that style alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdTypeHierarchyTreeBuildViewArgs (
    val style: TypeHierarchyViewStyle
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdTypeHierarchyTreeBuildViewArgs> {
        override val _type: KClass<RdTypeHierarchyTreeBuildViewArgs> = RdTypeHierarchyTreeBuildViewArgs::class
        override val id: RdId get() = RdId(1583364052556821212)
        
        /**
         * Only the enum is read, and no id or context is used, because this value has no identity
         * of its own.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTreeBuildViewArgs  {
            val style = buffer.readEnum<TypeHierarchyViewStyle>()
            return RdTypeHierarchyTreeBuildViewArgs(style)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTreeBuildViewArgs)  {
            // Write mirrors read with the single enum and nothing else.
            buffer.writeEnum(value.style)
        }
        
        private fun printFields(_o: RdTypeHierarchyTreeBuildViewArgs, _printer: PrettyPrinter, _pp: PrettyPrinter) {
            _pp.print("style = "); _o.style.print(_printer)
            _pp.println()
        }
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison is used, so only another RdTypeHierarchyTreeBuildViewArgs can be
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as RdTypeHierarchyTreeBuildViewArgs
        
        if (style != other.style) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // With the result starting at 0, this gives 0 * 31 + style.hashCode(), so the hash is just
        // the style's hash.
        result = result * 31 + style.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output is "RdTypeHierarchyTreeBuildViewArgs (", then an indented "style = " line,
        // then ")".
        printer.println("RdTypeHierarchyTreeBuildViewArgs (")
        printer.indent {
            printFields(this@RdTypeHierarchyTreeBuildViewArgs, printer, this)
        }
        printer.print(")")
    }
}
