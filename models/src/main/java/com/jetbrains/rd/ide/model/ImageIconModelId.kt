/*
 * Carries an icon's identity, path and optional plugin and module names over an rd protocol
 * connection, with the companion object acting as the marshaller for the four fields. write emits
 * identity, path, plugin and module in that order, and read must consume them in exactly the same
 * order. Each string goes out either as a plain string or as an intern id from the "Protocol"
 * root, and a plain string follows the id when the id is not valid. Equality and hashing cover all
 * four fields, and print renders them as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ImageIconModelId (
    val identity: Long,
    val path: String,
    val plugin: String?,
    val module: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ImageIconModelId> {
        override val _type: KClass<ImageIconModelId> = ImageIconModelId::class
        override val id: RdId get() = RdId(-6300072165352090301L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImageIconModelId  {
            // The fields are read in the order write emits them. Reordering either side shifts
            // every later field onto the wrong bytes.
            val identity = buffer.readLong()
            // strings are interned through the "Protocol" root when one is present
            val path = run {
            val root = ctx.internRoots["Protocol"]
            if (root == null) buffer.readString() else {
            val internId = buffer.readInternId()
            // When the root exists, the writer always sends an intern id first, so an invalid id
            // signals that the literal string follows straight after it.
            if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
            }
            }
            val plugin = run {
            // A false flag means the writer passed null to writeNullable and no string bytes
            // follow, so plugin becomes null without consulting the intern root.
            val hasNotNullValue = buffer.readBoolean()
            if (hasNotNullValue) {
            run {
            val root = ctx.internRoots["Protocol"]
            if (root == null) buffer.readString() else {
            val internId = buffer.readInternId()
            if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
            }
            }
            } else null
            }
            val module = run {
            // This uses the same flag-then-string layout as plugin, and module is null when the
            // flag is false.
            val hasNotNullValue = buffer.readBoolean()
            if (hasNotNullValue) {
            run {
            val root = ctx.internRoots["Protocol"]
            if (root == null) buffer.readString() else {
            val internId = buffer.readInternId()
            if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
            }
            }
            } else null
            }
            return ImageIconModelId(identity, path, plugin, module)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImageIconModelId)  {
            buffer.writeLong(value.identity)
            
            run {
            val pathValue = value.path
            val root = ctx.internRoots["Protocol"]
            if (root == null) buffer.writeString(pathValue) else {
            // The validity of the returned id decides the layout. A valid id alone lets the reader
            // unIntern the string; otherwise the full string is appended after the id.
            val internId = root.intern(pathValue)
            buffer.writeInternId(internId)
            if (!internId.isValid) buffer.writeString(pathValue)
            }
            }
            
            run {
            // writeNullable emits the presence flag that read checks before decoding plugin, and
            // the lambda writes the string only for a non-null value.
            buffer.writeNullable(value.plugin) { p ->
            run {
            val root = ctx.internRoots["Protocol"]
            if (root == null) buffer.writeString(p) else {
            val internId = root.intern(p)
            buffer.writeInternId(internId)
            if (!internId.isValid) buffer.writeString(p)
            }
            }
            }
            }
            
            run {
            buffer.writeNullable(value.module) { p ->
            run {
            val root = ctx.internRoots["Protocol"]
            if (root == null) buffer.writeString(p) else {
            val internId = root.intern(p)
            buffer.writeInternId(internId)
            if (!internId.isValid) buffer.writeString(p)
            }
            }
            }
            }
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares exact runtime classes, so only another ImageIconModelId instance can be
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as ImageIconModelId
        
        if (identity != other.identity) return false
        if (path != other.path) return false
        if (plugin != other.plugin) return false
        if (module != other.module) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The fields are folded with multiplier 31 starting from 0. For identity 5L, path hash h
        // and null plugin and module, the result is (5*31+h)*31*31.
        __r = __r*31 + identity.hashCode()
        __r = __r*31 + path.hashCode()
        // A null plugin or module contributes 0, so null and a string whose hash is 0 are told
        // apart only by equals.
        __r = __r*31 + if (plugin != null) plugin.hashCode() else 0
        __r = __r*31 + if (module != null) module.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ImageIconModelId (")
        // indent makes each field line print one level deeper than the opening and closing
        // parenthesis lines.
        printer.indent {
            print("identity = "); identity.print(printer); println()
            print("path = "); path.print(printer); println()
            print("plugin = "); plugin.print(printer); println()
            print("module = "); module.print(printer); println()
        }
        printer.print(")")
    }
}
