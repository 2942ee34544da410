/*
 * Models a successful response that carries an optional editor-composite identifier, and gives it
 * a companion marshaller, value equality, hashing and pretty printing. The marshaller writes a
 * nullable marker and then delegates to RdFileEditorCompositeId's own write, and read mirrors that
 * order exactly. toString reuses print through a single-line printer, so both render the same
 * text.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SuccessfulRequestComposite (
        val compositeId: RdFileEditorCompositeId?
) : RequestCompositeResponse()
{
    //companion
    
    companion object : IMarshaller<SuccessfulRequestComposite> {
        /**
         * A constant 64-bit type id that the getter builds anew on each access, and the one value
         * the marshaller reports as this type's identity.
         */
        override val id: RdId get() = RdId(-2455066518951926299)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<SuccessfulRequestComposite> = SuccessfulRequestComposite::class as KClass<SuccessfulRequestComposite>
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuccessfulRequestComposite  {
            // readNullable runs the lambda only when the buffer marks a value as present, and
            // otherwise yields null, so a null id round-trips as null.
            val compositeId = buffer.readNullable { RdFileEditorCompositeId.read(ctx, buffer) }
            return SuccessfulRequestComposite(compositeId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuccessfulRequestComposite)  {
            buffer.writeNullable(value.compositeId) { RdFileEditorCompositeId.write(ctx, buffer, it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes instead of using an is-check means an instance of any subclass
        // never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as SuccessfulRequestComposite
        
        if (compositeId != other.compositeId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A null id contributes 0, so with this single field the result is either compositeId's
        // hash or 0.
        __r = __r*31 + if (compositeId != null) compositeId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SuccessfulRequestComposite (")
        printer.indent {
            // print here is the imported extension, which also accepts a null compositeId.
            print("compositeId = "); compositeId.print(printer); println()
        }
        printer.print(")")
    }
    //other
    override fun toString(): String  {
        // singleLine keeps toString free of line breaks, though print itself calls println.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
