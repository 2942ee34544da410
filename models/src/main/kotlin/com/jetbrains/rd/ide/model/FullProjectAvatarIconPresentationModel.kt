package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


/**
 * Carries a project's name and path, written in that order.
 */
class FullProjectAvatarIconPresentationModel (
    val name: String,
    val path: String
) : AvatarIconPresentationModel()
 {
    
    companion object : IMarshaller<FullProjectAvatarIconPresentationModel> {
        override val _type: KClass<FullProjectAvatarIconPresentationModel> = FullProjectAvatarIconPresentationModel::class
        override val id: RdId get() = RdId(1752779474135570150L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FullProjectAvatarIconPresentationModel  {
            // Reads name before path, matching write. Both strings are the same type, so a swap
            // would still decode but put each value in the other field.
            val name = buffer.readString()
            val path = buffer.readString()
            return FullProjectAvatarIconPresentationModel(name, path)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FullProjectAvatarIconPresentationModel)  {
            buffer.writeString(value.name)
            buffer.writeString(value.path)
        }
        
        
    }
    /**
     * Requires the exact same class, so an instance of another AvatarIconPresentationModel subtype
     * never equals this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FullProjectAvatarIconPresentationModel
        
        if (name != other.name) return false
        if (path != other.path) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Combines the hashes of name and path in that order. With a name hash of 1 and a path
        // hash of 2 the result is (0*31+1)*31+2 = 33.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + path.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("FullProjectAvatarIconPresentationModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
