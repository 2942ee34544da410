/*
 * Describes a separator entry with an optional title and moves it to and from an rd buffer through
 * its companion marshaller. write and read must handle the single nullable field in the same order
 * and layout, and read always builds a fresh instance. equals, hashCode and print look only at
 * title, and toString reuses print on a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("PointlessBooleanExpression", "RemoveRedundantBackticks", "UNUSED_VARIABLE", "UNUSED_VALUE_TO_PARAMETER", "LocalVariableName", "CanBeVal", "PropertyName", "EXTENSION_SHADOWED_BY_MEMBER")
class SeparatorActionDef (
    val title: String?
) : BaseActionDef() {
    //companion
    
    companion object : IMarshaller<SeparatorActionDef> {
        override val _type: KClass<SeparatorActionDef> = SeparatorActionDef::class
        /**
         * The getter builds a new RdId from the same constant on each access, so the value never
         * changes between calls.
         */
        override val id: RdId get() = RdId(-617069144739412483)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SeparatorActionDef)  {
            // read expects a presence boolean ahead of the string, so whatever this writes must
            // keep that layout or read falls out of step.
            buffer.writeNullable(value.title, { it -> writeNonNullString(buffer, it) } )
            
        }
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SeparatorActionDef  {
            // A false flag yields null without consuming any string bytes.
            val title = if (buffer.readBoolean()) buffer.readString() else null
            return SeparatorActionDef(title)
        }
        
        private fun writeNonNullString(buffer: AbstractBuffer, value: String) {
            buffer.writeString(value)
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals a
        // SeparatorActionDef, even with the same title.
        if (other == null || other::class != this::class) return false
        
        other as SeparatorActionDef
        
        if (title != other.title) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field this is just the title's hash, since 0*31 is 0; a null title gives 0.
        __r = __r*31 + if (title != null) title.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SeparatorActionDef (")
        printer.indent {
            print("title = "); title.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
