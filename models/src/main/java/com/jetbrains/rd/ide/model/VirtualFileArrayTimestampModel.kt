/*
 * Carries a list of file ids as an ActionTimestampModel, and its companion serializes that list
 * for the rd framework. Each element is written and read polymorphically, so every id goes with
 * its own concrete serializer rather than one fixed layout. Equality and hashing come from the
 * list alone, and toString renders the same nested output as print, but on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class VirtualFileArrayTimestampModel (
    val fileIds: List<RdFileId>
) : ActionTimestampModel()
{
    companion object : IMarshaller<VirtualFileArrayTimestampModel> {
        override val _type: KClass<VirtualFileArrayTimestampModel> = VirtualFileArrayTimestampModel::class
        override val id: RdId get() = RdId(4349556405445115064)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VirtualFileArrayTimestampModel {
            // readList reads the list, and each element is decoded with readPolymorphic, with
            // RdFileId as the expected base type. This mirrors write, which encodes every element
            // with writePolymorphic.
            val fileIds = buffer.readList { ctx.serializers.readPolymorphic<RdFileId>(ctx, buffer, RdFileId) }
            return VirtualFileArrayTimestampModel(fileIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VirtualFileArrayTimestampModel) {
            buffer.writeList(value.fileIds) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as VirtualFileArrayTimestampModel
        
        // List equality compares element by element in order, so the same ids in a different order
        // make the objects unequal.
        if (fileIds != other.fileIds) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // The result equals fileIds.hashCode(), because 0*31 adds nothing.
        __r = __r*31 + fileIds.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("VirtualFileArrayTimestampModel (")
        printer.indent {
            print("fileIds = "); fileIds.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * singleLine makes the printer's output one line, so toString matches print except for line
     * breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also(::print).toString()
}
