/*
 * Records whether a project model generation succeeded and how long it took, as a Boolean and a
 * Double. A companion marshaller writes and reads them in that order. As a data class it also gets
 * generated members such as copy and component functions. Equality, hashing and print are written
 * out here over the same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ProjectModelGenerationInfo (
    val successful: Boolean,
    val time: Double
) : IPrintable {
    
    companion object : IMarshaller<ProjectModelGenerationInfo> {
        override val _type: KClass<ProjectModelGenerationInfo> = ProjectModelGenerationInfo::class
        override val id: RdId get() = RdId(-6058223176656738295)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectModelGenerationInfo  {
            // The Boolean comes before the Double, matching write. Swapping the order in only one
            // method would misread both values.
            val successful = buffer.readBool()
            val time = buffer.readDouble()
            return ProjectModelGenerationInfo(successful, time)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectModelGenerationInfo)  {
            buffer.writeBool(value.successful)
            buffer.writeDouble(value.time)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as ProjectModelGenerationInfo
        
        if (successful != other.successful) return false
        if (time != other.time) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Boolean.hashCode gives 1231 for true, so true with time 0.0 hashes to (0*31+1231)*31 + 0
        // = 38161.
        __r = __r*31 + successful.hashCode()
        __r = __r*31 + time.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectModelGenerationInfo (")
        printer.indent {
            print("successful = "); successful.print(printer); println()
            print("time = "); time.print(printer); println()
        }
        printer.print(")")
    }
}
