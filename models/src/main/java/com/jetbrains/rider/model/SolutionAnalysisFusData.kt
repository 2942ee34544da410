/*
 * Carries a solution-analysis statistics record over an rd protocol connection. The companion
 * marshaller writes four fields in a fixed order: a long, a bool, an int, then a string array.
 * `read` consumes them in that same order to rebuild the object. `print` renders the fields
 * through `PrettyPrinter`, and `equals`/`hashCode` compare the array by content, not by reference.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.collections.contentDeepEquals
import kotlin.collections.contentDeepHashCode
import kotlin.reflect.KClass

/**
 * Because one property is an `Array`, the default data-class `equals` and `hashCode` would use
 * array identity, so both are overridden below to work on array contents.
 */
data class SolutionAnalysisFusData (
    val pauseTime: Long,
    val hasErrors: Boolean,
    val filesWithErrorsCount: Int,
    val extensionsWithErrors: Array<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SolutionAnalysisFusData> {
        override val _type: KClass<SolutionAnalysisFusData> = SolutionAnalysisFusData::class
        /**
         * The getter builds a new `RdId` on each access, but always from the same constant, so
         * every caller sees an equal id for this type.
         */
        override val id: RdId get() = RdId(114063552423420038L)
        
        /**
         * Fields are read in exactly the order `write` emits them, so reordering either method
         * alone misaligns every value after the change.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionAnalysisFusData  {
            val pauseTime = buffer.readLong()
            val hasErrors = buffer.readBool()
            val filesWithErrorsCount = buffer.readInt()
            // Each element is decoded with `readString`, matching the `writeString` lambda used
            // for the same array in `write`.
            val extensionsWithErrors = buffer.readArray { buffer.readString() }
            return SolutionAnalysisFusData(pauseTime, hasErrors, filesWithErrorsCount, extensionsWithErrors)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionAnalysisFusData)  {
            buffer.writeLong(value.pauseTime)
            buffer.writeBool(value.hasErrors)
            buffer.writeInt(value.filesWithErrorsCount)
            buffer.writeArray(value.extensionsWithErrors) { buffer.writeString(it) }
        }
        
        
    }
    //methods
    override fun print(printer: PrettyPrinter)  {
        printer.println("SolutionAnalysisFusData (")
        printer.indent {
            print("pauseTime = "); pauseTime.print(printer); println()
            print("hasErrors = "); hasErrors.print(printer); println()
            print("filesWithErrorsCount = "); filesWithErrorsCount.print(printer); println()
            print("extensionsWithErrors = "); extensionsWithErrors.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        
        if (other == null || other::class != this::class) return false
        
        other as SolutionAnalysisFusData
        
        if (pauseTime != other.pauseTime) return false
        if (hasErrors != other.hasErrors) return false
        if (filesWithErrorsCount != other.filesWithErrorsCount) return false
        // `contentDeepEquals` compares element by element and in order, so `["cs","vb"]` equals a
        // separate `["cs","vb"]` array but not `["vb","cs"]`.
        if (!(extensionsWithErrors contentDeepEquals other.extensionsWithErrors)) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Combines hashes with a multiplier of 31, and Int overflow wraps silently. Example: for
        // 0L, false, 0 and an empty array, the steps go 0, then 1237 (false's hash), then 38347,
        // then 38347*31+1 = 1188758.
        var __r = 0
        __r = __r*31 + pauseTime.hashCode()
        __r = __r*31 + hasErrors.hashCode()
        __r = __r*31 + filesWithErrorsCount.hashCode()
        // `contentDeepHashCode` keeps `hashCode` consistent with the content-based `equals` above.
        __r = __r*31 + extensionsWithErrors.contentDeepHashCode()
        return __r
    }
}
