/*
 * Holds one profile record (ids, names, an optional default profile type, two profile content
 * strings and a recently-used flag) and converts it to and from an rd buffer. The companion's
 * write emits the fields in declaration order and read takes them back in that same order, so the
 * two methods must always change together. The buffer carries no field names, only positions.
 * print renders each field on its own indented line between the type name and a closing
 * parenthesis.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ProfileDescriptor (
    val id: String,
    val fullName: String,
    val shortName: String,
    val defaultProfileType: DefaultProfileType?,
    val ideaProfileContent: String,
    val riderProfileContent: String,
    val isRecentlyUsed: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ProfileDescriptor> {
        override val _type: KClass<ProfileDescriptor> = ProfileDescriptor::class
        /**
         * This fixed RdId tags the marshaller's type; because it is a getter, a new RdId is built
         * on each access.
         */
        override val id: RdId get() = RdId(-2558410054386580955)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProfileDescriptor  {
            val id = buffer.readString()
            val fullName = buffer.readString()
            val shortName = buffer.readString()
            // The nullable enum is stored as a bool presence flag followed by the enum only when
            // the flag is true, mirroring the writeNullable call in write; a null value therefore
            // costs a single bool.
            val defaultProfileType = if (buffer.readBool()) buffer.readEnum<DefaultProfileType>() else null
            val ideaProfileContent = buffer.readString()
            val riderProfileContent = buffer.readString()
            val isRecentlyUsed = buffer.readBool()
            return ProfileDescriptor(id, fullName, shortName, defaultProfileType, ideaProfileContent, riderProfileContent, isRecentlyUsed)
        }
        
        /**
         * Order here must match read exactly; swapping two writeString calls would silently swap
         * those values on the reading side, since all three leading fields are plain strings.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProfileDescriptor)  {
            buffer.writeString(value.id)
            buffer.writeString(value.fullName)
            buffer.writeString(value.shortName)
            buffer.writeNullable(value.defaultProfileType) { buffer.writeEnum(it) }
            buffer.writeString(value.ideaProfileContent)
            buffer.writeString(value.riderProfileContent)
            buffer.writeBool(value.isRecentlyUsed)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProfileDescriptor (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("fullName = "); fullName.print(printer); println()
            print("shortName = "); shortName.print(printer); println()
            print("defaultProfileType = "); defaultProfileType.print(printer); println()
            print("ideaProfileContent = "); ideaProfileContent.print(printer); println()
            print("riderProfileContent = "); riderProfileContent.print(printer); println()
            print("isRecentlyUsed = "); isRecentlyUsed.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides what follows
        // it.
        printer.print(")")
    }
}
