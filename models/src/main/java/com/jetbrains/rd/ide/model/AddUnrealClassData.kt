/*
 * Carries two arrays, one of ClassTemplateEntry values and one of plain strings, and moves them
 * across an rd AbstractBuffer through its companion marshaller. The buffer holds no field names,
 * so read and write must keep the same field order: commonClasses first, then allClasses.
 * Equality, hashing and pretty-printing are overridden so that they work on array contents rather
 * than array identity.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AddUnrealClassData (
    val commonClasses: Array<ClassTemplateEntry>,
    val allClasses: Array<String>
) : IPrintable {
    
    companion object : IMarshaller<AddUnrealClassData> {
        override val _type: KClass<AddUnrealClassData> = AddUnrealClassData::class
        override val id: RdId get() = RdId(-7520725857425079843)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddUnrealClassData  {
            // Each entry is decoded by ClassTemplateEntry.read with the same ctx, so nested values
            // follow that type's own layout. allClasses must be read second to match the order in
            // write.
            val commonClasses = buffer.readArray { ClassTemplateEntry.read(ctx, buffer) }
            val allClasses = buffer.readArray { buffer.readString() }
            return AddUnrealClassData(commonClasses, allClasses)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddUnrealClassData)  {
            buffer.writeArray(value.commonClasses) { ClassTemplateEntry.write(ctx, buffer, it) }
            buffer.writeArray(value.allClasses) { buffer.writeString(it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AddUnrealClassData
        
        // Arrays compare by reference under ==, so contentDeepEquals is used here. Two instances
        // built from separate arrays that hold equal elements therefore count as equal.
        if (!(commonClasses contentDeepEquals other.commonClasses)) return false
        if (!(allClasses contentDeepEquals other.allClasses)) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + commonClasses.contentDeepHashCode()
        result = result*31 + allClasses.contentDeepHashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("AddUnrealClassData (")
        printer.indent {
            print("commonClasses = "); commonClasses.print(printer); println()
            print("allClasses = "); allClasses.print(printer); println()
        }
        printer.print(")")
    }
}
