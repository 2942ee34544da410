/*
 * Reports the outcome of an operation as a success flag plus an array of error description
 * strings, and serializes it through its companion marshaller. Reading takes the flag first and
 * then the array, which matches write. equals and hashCode compare the array by content, and print
 * renders both fields inside an indented block.
 */
package com.jetbrains.rd.ide.model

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
import kotlin.reflect.KClass

data class AddUnrealInfoResult (
    val isSucceeded: Boolean,
    val errorsDescription: Array<String>
) : IPrintable {
    
    companion object : IMarshaller<AddUnrealInfoResult> {
        override val _type: KClass<AddUnrealInfoResult> = AddUnrealInfoResult::class
        override val id: RdId get() = RdId(6665331854661042480)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddUnrealInfoResult  {
            val isSucceeded = buffer.readBool()
            val errorsDescription = buffer.readArray { buffer.readString() }
            return AddUnrealInfoResult(isSucceeded, errorsDescription)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddUnrealInfoResult)  {
            buffer.writeBool(value.isSucceeded)
            // writeArray writes the strings in array order, and readArray rebuilds them in the
            // same order. The lambda parameter shadows the property name but holds a single
            // element.
            buffer.writeArray(value.errorsDescription) { errorsDescription -> buffer.writeString(errorsDescription) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AddUnrealInfoResult
        
        if (isSucceeded != other.isSucceeded) return false
        if (!(errorsDescription contentDeepEquals other.errorsDescription)) return false
        
        return true
    }
    /**
     * Starts from 0 and folds in each field as result*31 + hash. With a flag hash f and an array
     * content hash a, the result is 31*f + a, so equal objects get equal hashes.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + isSucceeded.hashCode()
        result = result*31 + errorsDescription.contentDeepHashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("AddUnrealInfoResult (")
        printer.indent {
            print("isSucceeded = "); isSucceeded.print(printer); println()
            print("errorsDescription = "); errorsDescription.print(printer); println()
        }
        printer.print(")")
    }
}
