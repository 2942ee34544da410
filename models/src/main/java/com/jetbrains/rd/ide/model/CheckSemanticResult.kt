/*
 * Wraps the array of special ranges returned for a semantic check and marshals it as an array
 * whose elements are each serialized polymorphically, so subtypes of SpecialRangeModel survive the
 * round trip. A data class compares array properties by reference, so equals, hashCode and
 * toString are overridden to use content-based array operations instead.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CheckSemanticResult (
    val specialRanges: Array<SpecialRangeModel>
) : IPrintable {
    
    companion object : IMarshaller<CheckSemanticResult> {
        override val _type: KClass<CheckSemanticResult> = CheckSemanticResult::class
        override val id: RdId get() = RdId(2903298963086911896)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CheckSemanticResult  {
            // readArray supplies the element count, and each element is read polymorphically and
            // then cast to SpecialRangeModel.
            val specialRanges = buffer.readArray { ctx.serializers.readPolymorphic(ctx, buffer, SpecialRangeModel) as SpecialRangeModel }
            return CheckSemanticResult(specialRanges)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CheckSemanticResult)  {
            // Mirrors read, writing the array length and then each element with its runtime
            // subtype.
            buffer.writeArray(value.specialRanges) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes rather than using is, so a subclass instance is never equal to
        // this one.
        if (other == null || other::class != this::class) return false
        
        other as CheckSemanticResult
        
        // Compares elements by their own equals in order, so two results holding equal ranges in
        // the same order are equal even when they are distinct arrays.
        if (!(specialRanges contentDeepEquals other.specialRanges)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Uses the deep content hash so that results equal under equals also hash alike; starting
        // from 0, the multiply by 31 leaves just that hash.
        __r = __r*31 + specialRanges.contentDeepHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CheckSemanticResult (")
        printer.indent {
            print("specialRanges = "); specialRanges.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * contentToString lists the elements themselves, where the array's default string would show
     * only its identity.
     */
    override fun toString() = "CheckSemanticResult(specialRanges=${specialRanges.contentToString()})"
}
