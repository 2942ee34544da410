/*
 * Describes a separator registration with optional text and serializes it through its companion
 * marshaller. The only field is nullable, so write and read agree on a presence flag followed by
 * the string when present. Equality, hashing and printing depend on text alone, and toString
 * routes through print on a single-line printer.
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
class SeparatorModel (
    val text: String?
) : ActionRegistrationModel() {
    //companion
    
    companion object : IMarshaller<SeparatorModel> {
        override val _type: KClass<SeparatorModel> = SeparatorModel::class
        /**
         * A new RdId is created from the fixed constant on every read of this property.
         */
        override val id: RdId get() = RdId(-315795353721184713)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SeparatorModel)  {
            // The nullable wrapper is needed because read first takes a boolean and reads a string
            // only when it is true.
            buffer.writeNullable(value.text, { it -> writeNonNullString(buffer, it) } )
            
        }
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SeparatorModel  {
            // A false flag means null text and no string data follows in the buffer.
            val text = if (buffer.readBoolean()) buffer.readString() else null
            return SeparatorModel(text)
        }
        
        private fun writeNonNullString(buffer: AbstractBuffer, value: String) {
            buffer.writeString(value)
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class matching rather than an is-check keeps equality symmetric with subclasses.
        if (other == null || other::class != this::class) return false
        
        other as SeparatorModel
        
        if (text != other.text) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For text null the hash is 0; otherwise it equals text.hashCode() because the starting
        // value is 0.
        __r = __r*31 + if (text != null) text.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SeparatorModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
