package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdDiffTypeDescriptor (
    val oldDecompiledType: RdDiffDecompiledTypeDescriptor?,
    val currentDecompiledType: RdDiffDecompiledTypeDescriptor?
) : IPrintable {
    
    companion object : IMarshaller<RdDiffTypeDescriptor> {
        override val _type: KClass<RdDiffTypeDescriptor> = RdDiffTypeDescriptor::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(724068877034829875L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiffTypeDescriptor  {
            // readNullable handles the presence marker written by writeNullable, so a null field
            // stays null. Old is read before current to match write.
            val oldDecompiledType = buffer.readNullable { RdDiffDecompiledTypeDescriptor.read(ctx, buffer) }
            val currentDecompiledType = buffer.readNullable { RdDiffDecompiledTypeDescriptor.read(ctx, buffer) }
            return RdDiffTypeDescriptor(oldDecompiledType, currentDecompiledType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiffTypeDescriptor)  {
            // When the value is null, the lambda is not run for that field.
            buffer.writeNullable(value.oldDecompiledType) { RdDiffDecompiledTypeDescriptor.write(ctx, buffer, it) }
            buffer.writeNullable(value.currentDecompiledType) { RdDiffDecompiledTypeDescriptor.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The class is compared with javaClass rather than an is-check, so an instance of a
        // subclass never equals this one.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdDiffTypeDescriptor
        
        if (oldDecompiledType != other.oldDecompiledType) return false
        if (currentDecompiledType != other.currentDecompiledType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // For example, if old hashes to 5 and current is null, the result goes 0 to 5 to 5*31+0 =
        // 155. Two nulls give 0.
        result = result * 31 + (oldDecompiledType?.hashCode() ?: 0)
        result = result * 31 + (currentDecompiledType?.hashCode() ?: 0)
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDiffTypeDescriptor (")
        printer.indent {
            // The nullable print extension is used, so a missing descriptor is still printed
            // rather than skipped.
            print("oldDecompiledType = "); oldDecompiledType.print(printer); println()
            print("currentDecompiledType = "); currentDecompiledType.print(printer); println()
        }
        printer.print(")")
    }
}
