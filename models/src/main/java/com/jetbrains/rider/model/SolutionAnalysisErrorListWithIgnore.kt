/*
 * Carries a list of solution analysis errors, each with an ignore flag, over an rd protocol
 * connection and can print it for diagnostics. The companion marshaller reads and writes the list
 * by handing each element to SolutionAnalysisErrorWithIgnore's marshaller, so the layout of each
 * element is defined there. Equality and hashing depend only on the errors list.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SolutionAnalysisErrorListWithIgnore (
    val errors: List<SolutionAnalysisErrorWithIgnore>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SolutionAnalysisErrorListWithIgnore> {
        override val _type: KClass<SolutionAnalysisErrorListWithIgnore> = SolutionAnalysisErrorListWithIgnore::class
        /**
         * A getter, so each access builds a new RdId from the same constant, and all of them are
         * equal.
         */
        override val id: RdId get() = RdId(2299208387826121430)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionAnalysisErrorListWithIgnore  {
            // Elements are rebuilt one by one through the element marshaller, in the order
            // writeList emitted them.
            val errors = buffer.readList { SolutionAnalysisErrorWithIgnore.read(ctx, buffer) }
            return SolutionAnalysisErrorListWithIgnore(errors)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionAnalysisErrorListWithIgnore)  {
            buffer.writeList(value.errors) { v -> SolutionAnalysisErrorWithIgnore.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes rather than using an `is` check.
        if (other == null || other::class != this::class) return false
        
        other as SolutionAnalysisErrorListWithIgnore
        
        // List equality is element-wise and order-sensitive, so the same errors in a different
        // order make the two objects unequal.
        if (errors != other.errors) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just errors.hashCode(), because 0*31 adds nothing; this
        // stays consistent with equals, which also looks only at errors.
        __r = __r*31 + errors.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("SolutionAnalysisErrorListWithIgnore (")
        printer.indent {
            // The list prints one indent level deeper, and the closing parenthesis follows after
            // the indented block.
            print("errors = "); errors.print(printer); println()
        }
        printer.print(")")
    }
}
