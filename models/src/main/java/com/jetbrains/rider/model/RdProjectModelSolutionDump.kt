/*
 * Wraps a single flag, hideMiscFilesProjectContent, as the solution-level kind of
 * RdProjectModelDump and provides its rd marshaller. The wire form is one boolean: write puts it
 * with writeBool and read takes it back with readBool, so a field added later must sit at the same
 * position in both methods. Equality, hashing and the printed form use only that flag.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectModelSolutionDump (
    val hideMiscFilesProjectContent: Boolean
) : RdProjectModelDump() {
    
    companion object : IMarshaller<RdProjectModelSolutionDump> {
        override val _type: KClass<RdProjectModelSolutionDump> = RdProjectModelSolutionDump::class
        override val id: RdId get() = RdId(-584364002723565182)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectModelSolutionDump  {
            val hideMiscFilesProjectContent = buffer.readBool()
            return RdProjectModelSolutionDump(hideMiscFilesProjectContent)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectModelSolutionDump)  {
            buffer.writeBool(value.hideMiscFilesProjectContent)
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectModelSolutionDump
        
        // Any two dumps with the same flag value are equal, so only two distinct values of this
        // type exist.
        if (hideMiscFilesProjectContent != other.hideMiscFilesProjectContent) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is the flag's own hash: 1231 for true and 1237 for false on
        // the JVM.
        __r = __r*31 + hideMiscFilesProjectContent.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectModelSolutionDump (")
        run {
            printer.indent {
                run {
                    print("hideMiscFilesProjectContent = ")
                    hideMiscFilesProjectContent.print(printer)
                    println()
                }
            }
        }
        printer.print(")")
    }
    /**
     * toString reuses print with a single-line printer, so any change to print also changes the
     * string form.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
