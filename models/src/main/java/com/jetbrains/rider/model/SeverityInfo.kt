/*
 * Pairs an inspection name with an IssueSeverity for transfer over an rd protocol connection. The
 * companion's write puts the name as a string and then the severity as an enum, and read takes
 * them back in that order to rebuild the instance. equals and hashCode work on the same two
 * fields, and print renders both inside an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SeverityInfo (
 val inspectionName: String,
 val severity: IssueSeverity
) : IPrintable {
    
    companion object : IMarshaller<SeverityInfo> {
        override val _type: KClass<SeverityInfo> = SeverityInfo::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-1286255891869797122L)
        
        /**
         * The string must be read before the enum because write emits them in that order. The
         * severity comes back through readEnum, the counterpart of the writeEnum call in write.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SeverityInfo {
            val inspectionName = buffer.readString()
            val severity =1.let{buffer.readEnum<com.jetbrains.rider.model.IssueSeverity>()}
            return SeverityInfo(inspectionName, severity)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SeverityInfo)  {
            buffer.writeString(value.inspectionName)
            buffer.writeEnum(value.severity)
        }
        
        
    }
    
    /**
     * Returns false for any object whose runtime class differs, then compares the name and the
     * severity with ==.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SeverityInfo
        
        if (inspectionName != other.inspectionName) return false
        if (severity != other.severity) return false
        
        return true
    }
    
    /**
     * With a name hash h and a severity hash s, the result is (0*31+h)*31+s = 31h+s, computed in
     * Int arithmetic that wraps on overflow.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + inspectionName.hashCode()
        result = result*31 + severity.hashCode()
        return result
    }
    
    /**
     * The output is "SeverityInfo (", then one indented line per field, then ")", with no newline
     * after the closing parenthesis.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("SeverityInfo (")
        printer.indent {
            print("inspectionName = "); inspectionName.print(printer); println()
            print("severity = "); severity.print(printer); println()
        }
        printer.print(")")
    }
}
