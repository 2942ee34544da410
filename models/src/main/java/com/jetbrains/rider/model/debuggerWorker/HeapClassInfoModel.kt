/*
 * Holds a TypeInformation with two Long figures, count and totalSize, and moves them through rd
 * serialization via its companion marshaller. Because it is a data class, equality, hashCode and
 * copy cover all three fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HeapClassInfoModel (
    val type: TypeInformation,
    val count: Long,
    val totalSize: Long
) : IPrintable {
    
    companion object : IMarshaller<HeapClassInfoModel> {
        override val _type: KClass<HeapClassInfoModel> = HeapClassInfoModel::class
        /**
         * Fixed registry identifier for this type; both ends must use the same value.
         */
        override val id: RdId get() = RdId(-3438997402807383294L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HeapClassInfoModel  {
            // The order is type, then count, then totalSize, exactly as write emits them;
            // TypeInformation is handled by its own marshaller.
            val type = TypeInformation.read(ctx, buffer)
            val count = buffer.readLong()
            val totalSize = buffer.readLong()
            return HeapClassInfoModel(type, count, totalSize)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HeapClassInfoModel)  {
            TypeInformation.write(ctx, buffer, value.type)
            buffer.writeLong(value.count)
            buffer.writeLong(value.totalSize)
        }
        
        
        
    }
    
    /**
     * Prints each field on its own indented line, with type printed through its own print method.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("HeapClassInfoModel (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("count = "); count.print(printer); println()
            print("totalSize = "); totalSize.print(printer); println()
        }
        printer.print(")")
    }
}
