/*
 * Pairs an id string with a version string and converts the pair to and from an rd buffer. The
 * companion marshaller writes id and then version, and reads them back in that order.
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

data class XamarinAndroidReferenceModel (
    val id: String,
    val version: String
): IPrintable {
    //companion
    
    companion object : IMarshaller<XamarinAndroidReferenceModel> {
        /**
         * Inside the companion, this id hides the data class's id field. A bare id there means
         * this RdId, which is why write uses value.id and read declares its own local.
         */
        override val id: RdId get() = RdId(-2997122374610806010L)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<XamarinAndroidReferenceModel> = XamarinAndroidReferenceModel::class
        
        /**
         * No field names are written, so read depends on write keeping id before version. Swapping
         * either side would exchange the two values.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinAndroidReferenceModel  {
            val id = buffer.readString()
            val version = buffer.readString()
            return XamarinAndroidReferenceModel(id, version)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinAndroidReferenceModel)  {
            buffer.writeString(value.id)
            buffer.writeString(value.version)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as XamarinAndroidReferenceModel
        
        if (id != other.id) return false
        if (version != other.version) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For id "a" and version "b" this gives 97*31+98 = 3105. Swapping the values gives
        // 98*31+97 = 3135, so field order changes the hash.
        var result = 0
        result = result * 31 + id.hashCode()
        result = result * 31 + version.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("XamarinAndroidReferenceModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("version = "); version.print(printer); println()
        }
        printer.print(")")
    }
}
