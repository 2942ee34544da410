/*
 * Carries an icon identified by two strings, and its companion marshaller moves it through an rd
 * protocol buffer. write and read handle the two fields in the same order. Each uses the
 * "Protocol" intern root of the SerializationCtx when one exists, so a repeated string can travel
 * as an intern id. equals, hashCode and print all work from the two string fields, and toString
 * renders print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ImageSourceIconModel (
    val iconPackStringId: String,
    val iconNameStringId: String
) : IconModel()
{
    //companion
    
    companion object : IMarshaller<ImageSourceIconModel> {
        override val _type: KClass<ImageSourceIconModel> = ImageSourceIconModel::class
        override val id: RdId get() = RdId(-7755874285175991763)

        @Suppress("UNCHECKED_CAST")override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImageSourceIconModel  {
            // Without an intern root the string is read raw. With one, an intern id comes first,
            // and the raw string follows only when that id is invalid, mirroring write. Both sides
            // must agree on whether the root exists, or the buffer is misread.
            val iconPackStringId = run {
                val _root = ctx.internRoots["Protocol"]
                if(_root == null) buffer.readString() else {
                    val _id = buffer.readInternId()
                    if(_id.isValid) _root.unIntern<String>(_id) else
                        buffer.readString()
                }
            }
            // Same scheme as the first field; the order of these two blocks must match the order
            // in write.
            val iconNameStringId = run {
                val _root = ctx.internRoots["Protocol"]
                if(_root == null) buffer.readString() else {
                    val _id = buffer.readInternId()
                    if(_id.isValid) _root.unIntern<String>(_id) else
                        buffer.readString()
                }
            }
            return ImageSourceIconModel(iconPackStringId, iconNameStringId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImageSourceIconModel)  {
            run {
                // The safe call yields null when there is no "Protocol" root, and then the string
                // is written raw. Otherwise the id is always written, and the string follows it
                // only if the id is not valid.
                val _id = ctx.internRoots["Protocol"]?.intern(value.iconPackStringId)
                if(_id == null) buffer.writeString(value.iconPackStringId) else {
                    buffer.writeInternId(_id)
                    if(!_id.isValid) buffer.writeString(value.iconPackStringId)
                }
            }
            run {
                val _id = ctx.internRoots["Protocol"]?.intern(value.iconNameStringId)
                if(_id == null) buffer.writeString(value.iconNameStringId) else {
                    buffer.writeInternId(_id)
                    if(!_id.isValid) buffer.writeString(value.iconNameStringId)
                }
            }
        }

        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ImageSourceIconModel
        
        if (iconPackStringId != other.iconPackStringId) return false
        if (iconNameStringId != other.iconNameStringId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Example: with field hashes 2 and 3 the result is (0 * 31 + 2) * 31 + 3 = 65; Int
        // arithmetic wraps on overflow.
        __r = __r * 31 + iconPackStringId.hashCode()
        __r = __r * 31 + iconNameStringId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ImageSourceIconModel (")
        printer.indent {
            print("iconPackStringId = "); iconPackStringId.print(printer); println()
            print("iconNameStringId = "); iconNameStringId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
