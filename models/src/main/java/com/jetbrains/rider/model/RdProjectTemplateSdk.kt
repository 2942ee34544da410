/*
 * Value type for an SDK version made of a major and a minor number. Its companion marshaller sends
 * it as two ints, major first, under a fixed type id. Equality and hashing compare both numbers,
 * so 6.0 and 6.1 differ, and print renders them in an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdProjectTemplateSdk (
	val major: Int,
	val minor: Int
) : IPrintable {
    
    companion object : IMarshaller<RdProjectTemplateSdk> {
        override val _type: KClass<RdProjectTemplateSdk> = RdProjectTemplateSdk::class
        override val id: RdId get() = RdId(-4267123918677811444)
        
        /**
         * The reads must follow the write order. Swapping them would turn 6.0 into 0.6 on the
         * receiving side.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplateSdk  {
            val major = buffer.readInt()
            val minor = buffer.readInt()
            return RdProjectTemplateSdk(major, minor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplateSdk)  {
            buffer.writeInt(value.major)
            buffer.writeInt(value.minor)
        }
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectTemplateSdk
        
        if (major != other.major) return false
        if (minor != other.minor) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the hash works out to 31*major + minor. For example, 6.0 gives 186 and
        // 6.1 gives 187.
        __r = __r*31 + major.hashCode()
        __r = __r*31 + minor.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectTemplateSdk (")
        printer.indent {
            print("major = "); major.print(printer); println()
            print("minor = "); minor.print(printer); println()
        }
        printer.print(")")
    }
}
