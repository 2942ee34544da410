/*
 * Wraps a single icon URL string as an IconModel and serializes it over an rd protocol by writing
 * and reading just that string. Equality, hashing and printing all depend on the URL alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class IdeaIconModel(
    val iconUrl: String
) : IconModel()
{
    companion object : IMarshaller<IdeaIconModel> {
        override val _type: KClass<IdeaIconModel> = IdeaIconModel::class
        
        /**
         * This is the fixed type id by which this marshaller is known in polymorphic
         * serialization, and both protocol sides must agree on it.
         */
        override val id get() = RdId(7550188680658788262L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = IdeaIconModel(
            buffer.readString()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaIconModel) = value.run {
            buffer.writeString(iconUrl)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as IdeaIconModel
        
        if (iconUrl != other.iconUrl) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        // Because the hash starts from 0, the result is exactly iconUrl.hashCode(), so equal URLs
        // always hash equally.
        __r = __r * 31 + iconUrl.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("IdeaIconModel (")
        printer.indent {
            print("iconUrl = "); iconUrl.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine makes the same layout that print produces fit on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
