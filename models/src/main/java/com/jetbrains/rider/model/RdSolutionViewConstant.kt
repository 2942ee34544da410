/*
 * Marks a solution-view data constant that carries no fields, so its marshaller writes no bytes
 * and reads back a fresh instance. Because there is no state, every instance equals every other
 * one of the same class and hashes to 0. print and toString produce the same fixed text.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.model.RdDataConstant
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdSolutionViewConstant (
) : RdDataConstant() {
    //companion
    
    companion object : IMarshaller<RdSolutionViewConstant> {
        override val _type: KClass<RdSolutionViewConstant> = RdSolutionViewConstant::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-7499332109767572793L)
        
        /**
         * Nothing is consumed from the buffer, which matches write emitting nothing. The type
         * itself is conveyed by the marshaller's id outside this method.
         */
        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: AbstractBuffer): RdSolutionViewConstant  {
            return RdSolutionViewConstant()
        }
        
        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: AbstractBuffer, value: RdSolutionViewConstant)  {
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact runtime class counts, so a subclass instance is not equal even though
        // there are no fields to differ.
        if (other?.javaClass != javaClass) return false
        other as RdSolutionViewConstant
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // A constant 0 keeps hashCode consistent with equals, which treats all instances of this
        // class as equal.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSolutionViewConstant (")
        printer.print(")")
    }
    override fun toString(): String {
        // Reuses print with a single-line printer, so toString and print cannot drift apart.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
