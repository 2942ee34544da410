/*
 * Wraps a single file id as an ActionTimestampModel, with a companion marshaller for the rd
 * framework. The id is written polymorphically, so its concrete subtype is written along with it
 * and rebuilt when read. Equality and hashing depend only on that id, and toString uses the same
 * single-line PrettyPrinter path as the list-based variant.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class VirtualFileTimestampModel (
    val fileId: RdFileId
) : ActionTimestampModel()
{
    companion object : IMarshaller<VirtualFileTimestampModel> {
        override val _type: KClass<VirtualFileTimestampModel> = VirtualFileTimestampModel::class
        override val id: RdId get() = RdId(-9087529208476962329)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VirtualFileTimestampModel {
            // readPolymorphic decodes whatever concrete RdFileId subtype was written, so the read
            // matches the writePolymorphic call in write.
            val fileId = ctx.serializers.readPolymorphic<RdFileId>(ctx, buffer, RdFileId)
            return VirtualFileTimestampModel(fileId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VirtualFileTimestampModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because equality needs the exact same runtime class, this object is never equal to a
        // list-based model holding the same single id.
        if (other?.javaClass != javaClass) return false
        
        other as VirtualFileTimestampModel
        
        if (fileId != other.fileId) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // With the seed at zero, the result is simply fileId.hashCode().
        __r = __r*31 + fileId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("VirtualFileTimestampModel (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also(::print).toString()
}
