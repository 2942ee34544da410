/*
 * Carries post-processing options: a reformat flag and a list of extra string parameters. The
 * companion marshaller writes the flag and then the list, and read consumes them in that same
 * order, so the two must change together. Equality and hashing cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("RemoveRedundantBackticks")
data class RdPostProcessParameters (
    val reformat: Boolean,
    val additionalParameters: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdPostProcessParameters> {
        override val _type: KClass<RdPostProcessParameters> = RdPostProcessParameters::class
        override val id: RdId get() = RdId(-7663682774625050540L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPostProcessParameters  {
            val `reformat` = buffer.readBool()
            // The read order must mirror write: the boolean first, then the list, with each
            // element read as a string.
            val additionalParameters = buffer.readList { buffer.readString() }
            return RdPostProcessParameters(`reformat`, additionalParameters)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPostProcessParameters) {
            buffer.writeBool(value.reformat)
            // Each list element is written with writeString, the counterpart of readString in
            // read.
            buffer.writeList(value.additionalParameters) { v -> buffer.writeString(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdPostProcessParameters
        
        if (reformat != other.reformat) return false
        // List comparison goes element by element and depends on order, so reordered parameters
        // make two instances unequal.
        if (additionalParameters != other.additionalParameters) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + reformat.hashCode()
        // Example: reformat true hashes to 1231 and an empty list hashes to 1, giving 1231*31 + 1
        // = 38162.
        result = result*31 + additionalParameters.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPostProcessParameters (")
        printer.indent {
            // printFields emits one name = value line per field inside the indented block.
            printFields(printer)
        } 
        printer.print(")")
    }
    
    private fun printFields(printer: PrettyPrinter)  {
        printer.print("reformat = "); reformat.print(printer); printer.println()
        printer.print("additionalParameters = "); additionalParameters.print(printer); printer.println()
    }
}
