/*
 * SolutionAnalysisFileWithErrorList pairs a file key with the list of analysis issues found in it,
 * as an immutable value. The companion writes the file key and then the issue list, and read
 * rebuilds them in that order. Equality and the hash both use exactly these two fields.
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

data class SolutionAnalysisFileWithErrorList (
    val file: SolutionAnalysisIdWithContext,
    val issues: List<SolutionAnalysisError>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SolutionAnalysisFileWithErrorList> {
        override val _type: KClass<SolutionAnalysisFileWithErrorList> = SolutionAnalysisFileWithErrorList::class
        override val id: RdId get() = RdId(3100794683906084796)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionAnalysisFileWithErrorList  {
            val file = SolutionAnalysisIdWithContext.read(ctx, buffer)
            // readList calls SolutionAnalysisError.read once per element, so the issues keep the
            // order in which write emitted them.
            val issues = buffer.readList { SolutionAnalysisError.read(ctx, buffer) }
            return SolutionAnalysisFileWithErrorList(file, issues)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionAnalysisFileWithErrorList)  {
            SolutionAnalysisIdWithContext.write(ctx, buffer, value.file)
            buffer.writeList(value.issues) { v -> SolutionAnalysisError.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Equality requires the exact same runtime class, so an object of any other class is never
        // equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as SolutionAnalysisFileWithErrorList
        
        if (file != other.file) return false
        // List equality compares elements pairwise in order, so the same issues in a different
        // order are not equal.
        if (issues != other.issues) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For a file hash of 2 and an issues hash of 5, the result is 31*(0*31+2)+5 = 67. Larger
        // values simply wrap around in Int arithmetic.
        __r = __r*31 + file.hashCode()
        __r = __r*31 + issues.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SolutionAnalysisFileWithErrorList (")
        printer.indent {
            print("file = "); file.print(printer); println()
            // The list is printed through its print extension rather than its toString.
            print("issues = "); issues.print(printer); println()
        }
        printer.print(")")
    }
}
