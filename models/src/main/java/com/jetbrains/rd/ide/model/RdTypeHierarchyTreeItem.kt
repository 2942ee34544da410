/*
 * Carries one node of a type hierarchy tree across the rd protocol as an immutable value: the
 * node's id, its optional parent id, a file id, display strings, an optional icon and three flags.
 * The companion marshaller writes the fields in one fixed order and reads them back in the same
 * order. Each nullable field is preceded by a presence flag. The three strings pass through the
 * context's interning under the shared "TypeHierarchyInternScope" scope name. equals and hashCode
 * cover all ten fields, and print dumps them to a PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdTypeHierarchyTreeItem (
    val id: Int,
    val parentId: Int?,
    val fileId: Int,
    val moduleName: String?,
    val isModuleDisambigNeeded: Boolean,
    val containerInfo: String,
    val typeName: String,
    val icon: IconModel?,
    val isValid: Boolean,
    val isBase: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdTypeHierarchyTreeItem> {
        @Suppress("UNUSED_VARIABLE")
        override val _type: KClass<RdTypeHierarchyTreeItem> = RdTypeHierarchyTreeItem::class
        
        /**
         * The getter builds a new RdId from the same constant on every access, so the type id
         * never varies between reads.
         */
        override val id get() = RdId(-1144139213717239705)
    
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTreeItem  {
            // The read order must match write exactly, field by field; reordering one side alone
            // would shift every later field onto the wrong bytes.
            val id = buffer.readInt()
            // A boolean flag comes before each nullable value: true means an int follows, false
            // means parentId is null and nothing more is read for it.
            val parentId = if (buffer.readBoolean()) buffer.readInt() else null
            val fileId = buffer.readInt()
            // When the flag is set, moduleName is read through the context's interning under the
            // scope name; the lambda supplies how the plain string itself is read.
            val moduleName = if (buffer.readBoolean()) ctx.readInterned(buffer, "TypeHierarchyInternScope") { _, _ -> buffer.readString() } else null
            val isModuleDisambigNeeded = buffer.readBool()
            // containerInfo and typeName are non-null, so they have no presence flag, but they use
            // the same intern scope as moduleName.
            val containerInfo = ctx.readInterned(buffer, "TypeHierarchyInternScope") { _, _ -> buffer.readString() }
            val typeName = ctx.readInterned(buffer, "TypeHierarchyInternScope") { _, _ -> buffer.readString() }
            // The icon is read polymorphically through the context's serializer registry, so the
            // concrete IconModel subtype is taken from the stream.
            val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) else null
            val isValid = buffer.readBool()
            val isBase = buffer.readBool()
            return RdTypeHierarchyTreeItem(id, parentId, fileId, moduleName, isModuleDisambigNeeded, containerInfo, typeName, icon, isValid, isBase)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTreeItem)  {
            val id_toPass = value.id
            buffer.writeInt(id_toPass)
            val parentId_toPass = value.parentId
            // writeNullable emits the presence flag that read tests for parentId, then the int
            // only when it is non-null.
            buffer.writeNullable(parentId_toPass) { buffer.writeInt(it) }
            val fileId_toPass = value.fileId
            buffer.writeInt(fileId_toPass)
            val moduleName_toPass = value.moduleName
            // The scope name here must equal the one in read, or the reader would look the string
            // up in a different intern table.
            buffer.writeNullable(moduleName_toPass) { ctx.writeInterned(buffer, it, "TypeHierarchyInternScope") { _, _, v -> buffer.writeString(v) } }
            val isModuleDisambigNeeded_toPass = value.isModuleDisambigNeeded
            buffer.writeBool(isModuleDisambigNeeded_toPass)
            val containerInfo_toPass = value.containerInfo
            ctx.writeInterned(buffer, containerInfo_toPass, "TypeHierarchyInternScope") { _, _, v -> buffer.writeString(v) }
            val typeName_toPass = value.typeName
            ctx.writeInterned(buffer, typeName_toPass, "TypeHierarchyInternScope") { _, _, v -> buffer.writeString(v) }
            val icon_toPass = value.icon
            // The polymorphic write lets read recover the icon's concrete subtype rather than only
            // IconModel.
            buffer.writeNullable(icon_toPass) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            val isValid_toPass = value.isValid
            buffer.writeBool(isValid_toPass)
            val isBase_toPass = value.isBase
            buffer.writeBool(isBase_toPass)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means an instance of a subclass is never equal to this one, even
        // with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as RdTypeHierarchyTreeItem
        
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (fileId != other.fileId) return false
        if (moduleName != other.moduleName) return false
        if (isModuleDisambigNeeded != other.isModuleDisambigNeeded) return false
        if (containerInfo != other.containerInfo) return false
        if (typeName != other.typeName) return false
        if (icon != other.icon) return false
        if (isValid != other.isValid) return false
        if (isBase != other.isBase) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // A null field contributes 0, so an item with parentId null hashes the same as an
        // otherwise identical item with parentId 0, while equals still tells them apart.
        __r = __r*31 + if (parentId != null) parentId.hashCode() else 0
        __r = __r*31 + fileId.hashCode()
        __r = __r*31 + if (moduleName != null) moduleName.hashCode() else 0
        __r = __r*31 + isModuleDisambigNeeded.hashCode()
        __r = __r*31 + containerInfo.hashCode()
        __r = __r*31 + typeName.hashCode()
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + isValid.hashCode()
        __r = __r*31 + isBase.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdTypeHierarchyTreeItem (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("fileId = "); fileId.print(printer); println()
            print("moduleName = "); moduleName.print(printer); println()
            print("isModuleDisambigNeeded = "); isModuleDisambigNeeded.print(printer); println()
            print("containerInfo = "); containerInfo.print(printer); println()
            print("typeName = "); typeName.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("isValid = "); isValid.print(printer); println()
            print("isBase = "); isBase.print(printer); println()
        }
        // The closing parenthesis has no newline, so a caller printing a list can continue on the
        // same line.
        printer.print(")")
    }
}
