/*
 * Carries a filter for an analysis run as an immutable value: a nullable framework name and a flag
 * for excluding files. Its marshaller writes the framework through a nullable wrapper and then the
 * flag, and `read` takes them back in the same order. `equals` and `hashCode` compare exactly
 * these two fields, so equal filters hash alike.
 */
package com.jetbrains.rider.model.staticAnalysis

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AnalysisFilter (
    val framework: String?,
    val excludeSWEADisabledFiles: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AnalysisFilter> {
        override val _type: KClass<AnalysisFilter> = AnalysisFilter::class
        /**
         * A fixed type identifier; it must stay the same, not be derived.
         */
        override val id: RdId get() = RdId(-8839461071533439897)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AnalysisFilter  {
            // `readNullable` pairs with `writeNullable` below, so a null framework round-trips as
            // null, not as a string.
            val framework = buffer.readNullable { buffer.readString() }
            val excludeSWEADisabledFiles = buffer.readBool()
            return AnalysisFilter(framework, excludeSWEADisabledFiles)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AnalysisFilter)  {
            // The framework goes first and the flag second; `read` relies on this order.
            buffer.writeNullable(value.framework) { buffer.writeString(it) }
            buffer.writeBool(value.excludeSWEADisabledFiles)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, not just an instance check.
        if (other == null || other.javaClass != javaClass) return false
        
        other as AnalysisFilter
        
        if (framework != other.framework) return false
        if (excludeSWEADisabledFiles != other.excludeSWEADisabledFiles) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Null framework adds 0; for example, framework null and flag false give 0*31+0 = 0, then
        // 0*31+1237 = 1237, since `false.hashCode()` is 1237.
        result = result * 31 + (framework?.hashCode() ?: 0)
        result = result * 31 + excludeSWEADisabledFiles.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AnalysisFilter (")
        printer.indent {
            // The framework is printed through the nullable `print` extension, so a null value
            // prints without failing.
            print("framework = "); framework.print(printer); println()
            print("excludeSWEADisabledFiles = "); excludeSWEADisabledFiles.print(printer); println()
        }
        printer.print(")")
    }
}
