/*
 * Describes an avatar icon with two strings, as an immutable value sent over the rd protocol. The
 * companion marshaller writes gradientSeed and then avatarName, and reads them back in that same
 * order, so read and write must change together. Equality, hashing and printing all use both
 * fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PaletteAvatarIconPresentationModel (
    val gradientSeed: String,
    val avatarName: String
) : AvatarIconPresentationModel() {
    //companion
    
    companion object : IMarshaller<PaletteAvatarIconPresentationModel> {
        override val _type: KClass<PaletteAvatarIconPresentationModel> = PaletteAvatarIconPresentationModel::class
        /**
         * A new RdId is built from the same constant on every get. The other side must use the
         * same id to match wire data to this marshaller.
         */
        override val id: RdId get() = RdId(3759956633754252501L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PaletteAvatarIconPresentationModel  {
            // The order must mirror write. If the two reads were swapped, the strings would still
            // decode but would land in the wrong fields without any error.
            val gradientSeed = buffer.readString()
            val avatarName = buffer.readString()
            return PaletteAvatarIconPresentationModel(gradientSeed, avatarName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PaletteAvatarIconPresentationModel)  {
            buffer.writeString(value.gradientSeed)
            buffer.writeString(value.avatarName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares the exact runtime class instead of using an `is` check, so only another
        // instance of this same class can be equal.
        if (other == null || other::class != this::class) return false
        
        other as PaletteAvatarIconPresentationModel
        
        if (gradientSeed != other.gradientSeed) return false
        if (avatarName != other.avatarName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // This uses the usual multiply-by-31 combine. For field hashes a and b the result is 31a +
        // b, so swapping the two values usually changes the hash.
        __r = __r*31 + gradientSeed.hashCode()
        __r = __r*31 + avatarName.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PaletteAvatarIconPresentationModel (")
        printer.indent {
            print("gradientSeed = "); gradientSeed.print(printer); println()
            print("avatarName = "); avatarName.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
