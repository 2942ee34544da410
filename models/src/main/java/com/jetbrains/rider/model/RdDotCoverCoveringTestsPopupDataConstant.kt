/*
 * Holds two lists of covering-test ids, allTests and selectedTests, as an RdDataConstant value.
 * The companion marshaller writes allTests and then selectedTests, each as a list whose elements
 * go through RdDotCoverCoveringTestId, and read consumes them in that same order, so the two
 * methods must change together. Equality and hashing compare both lists by content. toString
 * renders through the same print routine on a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RdDataConstant
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDotCoverCoveringTestsPopupDataConstant (
    val allTests: List<RdDotCoverCoveringTestId>,
    val selectedTests: List<RdDotCoverCoveringTestId>
) : RdDataConstant() {
    //companion
    
    companion object : IMarshaller<RdDotCoverCoveringTestsPopupDataConstant> {
        override val _type: KClass<RdDotCoverCoveringTestsPopupDataConstant> = RdDotCoverCoveringTestsPopupDataConstant::class
        /**
         * The getter builds a new RdId on each access, but always from the same constant, so every
         * call returns an equal id for this marshaller.
         */
        override val id: RdId get() = RdId(-6801758214108527529L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverCoveringTestsPopupDataConstant  {
            // allTests must be read first because write emits it first; swapping these two lines
            // would put each list's contents into the other field.
            val allTests = buffer.readList { RdDotCoverCoveringTestId.read(ctx, buffer) }
            val selectedTests = buffer.readList { RdDotCoverCoveringTestId.read(ctx, buffer) }
            return RdDotCoverCoveringTestsPopupDataConstant(allTests, selectedTests)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverCoveringTestsPopupDataConstant)  {
            buffer.writeList(value.allTests) { v -> RdDotCoverCoveringTestId.write(ctx, buffer, v) }
            buffer.writeList(value.selectedTests) { v -> RdDotCoverCoveringTestId.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // A null or any other type returns false here, before the unchecked cast below can run.
        if (other == null || other::class != this::class) return false
        
        other as RdDotCoverCoveringTestsPopupDataConstant
        
        if (allTests != other.allTests) return false
        if (selectedTests != other.selectedTests) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The two list hashes are combined as 31*allTests.hashCode() + selectedTests.hashCode().
        // For example, hashes 2 and 5 give 67. Equal lists give equal hashes, which keeps this
        // consistent with equals, and Int overflow simply wraps.
        var __r = 0
        __r = __r*31 + allTests.hashCode()
        __r = __r*31 + selectedTests.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDotCoverCoveringTestsPopupDataConstant (")
        printer.indent {
            print("allTests = "); allTests.print(printer); println()
            print("selectedTests = "); selectedTests.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Each call creates a fresh single-line printer and fills it through print above.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
