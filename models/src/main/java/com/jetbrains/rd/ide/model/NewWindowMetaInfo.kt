/*
 * Holds the description of a new window as an immutable value: id, title, icon, two flags, two
 * link strings, a window type, user-data entries and an optional initial resolution. The companion
 * marshaller writes these fields to an rd buffer in one fixed order and reads them back in that
 * same order. It hands the nested NewWindowUserData entries and InitialResolution to their own
 * marshallers with the same ctx and buffer. Equality and hashing compare the userData array by
 * content. print dumps every field on its own indented line through PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class NewWindowMetaInfo (
    val id: UUID,
    val title: String,
    val icon: String,
    val closeable: Boolean,
    val focusImmediately: Boolean,
    val windowInputProtocolLink: String,
    val windowServerProtocolLink: String,
    val windowType: WindowType,
    val userData: Array<NewWindowUserData>,
    val initialResolution: InitialResolution?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NewWindowMetaInfo> {
        override val _type: KClass<NewWindowMetaInfo> = NewWindowMetaInfo::class
        
        /**
         * Constant id this marshaller reports to the rd framework for the type; it is a getter, so
         * each access builds a new RdId from the same literal.
         */
        override val id: RdId get() = RdId(3706070920025856592L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NewWindowMetaInfo  {
            val id = buffer.readGuid()
            val title = buffer.readString()
            val icon = buffer.readString()
            val closeable = buffer.readBool()
            val focusImmediately = buffer.readBool()
            val windowInputProtocolLink = buffer.readString()
            val windowServerProtocolLink = buffer.readString()
            val windowType = buffer.readEnum<WindowType>()
            // Each array entry is decoded by NewWindowUserData's own marshaller, so that class's
            // read and write order also shapes this layout.
            val userData = buffer.readArray { NewWindowUserData.read(ctx, buffer) }
            // readNullable reads a presence marker first and yields null when the value is absent,
            // which pairs with writeNullable below.
            val initialResolution = buffer.readNullable { InitialResolution.read(ctx, buffer) }
            return NewWindowMetaInfo(id, title, icon, closeable, focusImmediately, windowInputProtocolLink, windowServerProtocolLink, windowType, userData, initialResolution)
        }
        
        /**
         * Write order mirrors read: guid, two strings, two booleans, two strings, enum, array,
         * nullable.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NewWindowMetaInfo)  {
            buffer.writeGuid(value.id)
            buffer.writeString(value.title)
            buffer.writeString(value.icon)
            buffer.writeBool(value.closeable)
            buffer.writeBool(value.focusImmediately)
            buffer.writeString(value.windowInputProtocolLink)
            buffer.writeString(value.windowServerProtocolLink)
            buffer.writeEnum(value.windowType)
            buffer.writeArray(value.userData) { NewWindowUserData.write(ctx, buffer, it) }
            buffer.writeNullable(value.initialResolution) { InitialResolution.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class check; a null argument gives a null javaClass and so returns false.
        if (other?.javaClass != javaClass) return false
        
        other as NewWindowMetaInfo
        
        if (id != other.id) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (closeable != other.closeable) return false
        if (focusImmediately != other.focusImmediately) return false
        if (windowInputProtocolLink != other.windowInputProtocolLink) return false
        if (windowServerProtocolLink != other.windowServerProtocolLink) return false
        if (windowType != other.windowType) return false
        // Arrays compare by reference under ==, so without contentDeepEquals two instances holding
        // equal entries in separate arrays would be unequal.
        if (!(userData contentDeepEquals other.userData)) return false
        if (initialResolution != other.initialResolution) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + title.hashCode()
        __r = __r*31 + icon.hashCode()
        __r = __r*31 + closeable.hashCode()
        __r = __r*31 + focusImmediately.hashCode()
        __r = __r*31 + windowInputProtocolLink.hashCode()
        __r = __r*31 + windowServerProtocolLink.hashCode()
        __r = __r*31 + windowType.hashCode()
        __r = __r*31 + userData.contentDeepHashCode()
        __r = __r*31 + (initialResolution?.hashCode() ?: 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NewWindowMetaInfo (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("closeable = "); closeable.print(printer); println()
            print("focusImmediately = "); focusImmediately.print(printer); println()
            print("windowInputProtocolLink = "); windowInputProtocolLink.print(printer); println()
            print("windowServerProtocolLink = "); windowServerProtocolLink.print(printer); println()
            print("windowType = "); windowType.print(printer); println()
            // Prints the array through the rd print extension rather than its default identity
            // string.
            print("userData = "); userData.print(printer); println()
            print("initialResolution = "); initialResolution.print(printer); println()
        }
        printer.print(")")
    }
}
