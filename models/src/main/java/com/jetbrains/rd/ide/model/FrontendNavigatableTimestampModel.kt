/*
 * Holds an integer id as a NavigatableTimestampModel, with value equality and a debug printer. The
 * marshaller writes the id with writeInt and reads it back with readInt, and nothing else goes
 * into the buffer. Equality and hashing depend only on that integer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The instance field id is an Int and is separate from the companion's RdId-typed id; inside
 * instance members the plain name id refers to the Int, and in read it refers to the local.
 */
class FrontendNavigatableTimestampModel (
    val id: Int
) : NavigatableTimestampModel()
{
    override fun print(printer: PrettyPrinter)  {
        printer.println("FrontendNavigatableTimestampModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    companion object : IMarshaller<FrontendNavigatableTimestampModel> {
        override val _type: KClass<FrontendNavigatableTimestampModel> = FrontendNavigatableTimestampModel::class
        /**
         * The companion's id is rebuilt from a fixed value on every access and is unrelated to the
         * instance's integer id.
         */
        override val id: RdId get() = RdId(-4440099301709559716)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrontendNavigatableTimestampModel  {
            val id = buffer.readInt()
            return FrontendNavigatableTimestampModel(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrontendNavigatableTimestampModel)  {
            buffer.writeInt(value.id)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FrontendNavigatableTimestampModel
        
        if (id != other.id) return false
        
        return true
    }
    
    /**
     * With one field the result is 0*31 + id.hashCode(), and an Int hashes to its own value, so id
     * 42 hashes to 42.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        return __r
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
