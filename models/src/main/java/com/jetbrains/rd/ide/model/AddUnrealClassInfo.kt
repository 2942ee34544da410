/*
 * Describes one class to be added: its name, its base class, an optional template UUID, a common
 * flag, and the header and source paths. It moves this data across an rd AbstractBuffer through
 * the companion marshaller. read and write walk the six fields in the same fixed order, so
 * changing one without the other misaligns every later field. equals, hashCode and print cover the
 * same six fields in that order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class AddUnrealClassInfo (
    val className: String,
    val baseClass: String,
    val templateGuid: UUID?,
    val isCommon: Boolean,
    val headerPath: String,
    val cppPath: String
) : IPrintable {
    
    companion object : IMarshaller<AddUnrealClassInfo> {
        override val _type: KClass<AddUnrealClassInfo> = AddUnrealClassInfo::class
        /**
         * The getter returns a new RdId built from the same constant on each access. Neither read
         * nor write in this file uses it.
         */
        override val id: RdId get() = RdId(-7520725857424918815)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddUnrealClassInfo  {
            val className = buffer.readString()
            val baseClass = buffer.readString()
            // readNullable mirrors writeNullable and reads a UUID only when one was written, so a
            // null templateGuid round-trips as null.
            val templateGuid = buffer.readNullable { buffer.readGuid() }
            val isCommon = buffer.readBool()
            val headerPath = buffer.readString()
            val cppPath = buffer.readString()
            return AddUnrealClassInfo(className, baseClass, templateGuid, isCommon, headerPath, cppPath)
        }
        
        /**
         * Must write the fields in the order that read consumes them. The ctx argument goes unused
         * because every field is a string, a UUID or a Boolean.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddUnrealClassInfo)  {
            buffer.writeString(value.className)
            buffer.writeString(value.baseClass)
            buffer.writeNullable(value.templateGuid) { buffer.writeGuid(it) }
            buffer.writeBool(value.isCommon)
            buffer.writeString(value.headerPath)
            buffer.writeString(value.cppPath)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AddUnrealClassInfo
        
        if (className != other.className) return false
        if (baseClass != other.baseClass) return false
        if (templateGuid != other.templateGuid) return false
        if (isCommon != other.isCommon) return false
        if (headerPath != other.headerPath) return false
        if (cppPath != other.cppPath) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + className.hashCode()
        result = result*31 + baseClass.hashCode()
        // A null templateGuid contributes 0 at this step. A null value and a UUID whose hash is 0
        // can therefore yield the same hashCode, but equals still tells them apart.
        result = result*31 + (templateGuid?.hashCode() ?: 0)
        result = result*31 + isCommon.hashCode()
        result = result*31 + headerPath.hashCode()
        result = result*31 + cppPath.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("AddUnrealClassInfo (")
        printer.indent {
            print("className = "); className.print(printer); println()
            print("baseClass = "); baseClass.print(printer); println()
            print("templateGuid = "); templateGuid.print(printer); println()
            print("isCommon = "); isCommon.print(printer); println()
            print("headerPath = "); headerPath.print(printer); println()
            print("cppPath = "); cppPath.print(printer); println()
        }
        printer.print(")")
    }
}
