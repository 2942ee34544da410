/*
 * Pairs an assembly's PE platform with its .NET framework type and moves the pair across an rd
 * buffer as two Int ordinals. write and read must keep the same field order, and equals, hashCode
 * and print each cover both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.debuggerHelper.AssemblyPEPlatform
import kotlin.reflect.KClass

/**
 * Describes some noteworthy details of an assembly
 */
data class DotnetAssemblyDetails (
    val pePlatform: AssemblyPEPlatform,
    val dotNetFrameworkType: DotNetFrameworkType
) : IPrintable {
    
    companion object : IMarshaller<DotnetAssemblyDetails> {
        override val _type: KClass<DotnetAssemblyDetails> = DotnetAssemblyDetails::class
        /**
         * Fixed type identifier; both ends of a connection must agree on it.
         */
        override val id: RdId get() = RdId(-610254391535973163)
        
        /**
         * Reads the two enums in the order write stores them, decoding each from its ordinal; a
         * number outside the enum's range, or a constant order that differs between sides, yields
         * a wrong or failing value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotnetAssemblyDetails {
            val pePlatform = buffer.readEnum<AssemblyPEPlatform>()
            val dotNetFrameworkType = buffer.readEnum<DotNetFrameworkType>()
            return DotnetAssemblyDetails(pePlatform, dotNetFrameworkType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotnetAssemblyDetails)  {
            // Ordinals follow enum declaration order, so inserting or reordering constants in
            // AssemblyPEPlatform or DotNetFrameworkType changes what an already-written number
            // means.
            buffer.writeInt(value.pePlatform.ordinal)
            buffer.writeInt(value.dotNetFrameworkType.ordinal)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as DotnetAssemblyDetails
        
        if (pePlatform != other.pePlatform) return false
        if (dotNetFrameworkType != other.dotNetFrameworkType) return false
        
        return true
    }
    /**
     * Worked case: with field hashes a and b, the result is (0*31 + a)*31 + b = 31a + b, wrapping
     * on Int overflow. Enum hashCode is identity-based, so the value may differ between runs.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + pePlatform.hashCode()
        result = result * 31 + dotNetFrameworkType.hashCode()
        return result
    }
    /**
     * Prints a header line, one indented "name = value" line per field, then a closing
     * parenthesis.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("DotnetAssemblyDetails (")
        printer.indent {
            print("pePlatform = "); pePlatform.print(printer); println()
            print("dotNetFrameworkType = "); dotNetFrameworkType.print(printer); println()
        }
        printer.print(")")
    }
}
