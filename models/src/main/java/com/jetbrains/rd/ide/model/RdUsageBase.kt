/*
 * An abstract usage record holding an index, text, read and write flags, a start and end offset,
 * an optional document id, icon and reference type, a list of groups and a generated flag. Its
 * companion handles instances whose concrete type id the reader does not recognize. It reads the
 * shared fields in a fixed order, then copies whatever is left of the instance's byte span as raw
 * bytes. Both parts go into RdUsageBase_Unknown, so the value can be written back without losing
 * the unread tail. The field order here must match the order RdUsageBase_Unknown.write emits.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.util.string.IPrintable

abstract class RdUsageBase(
    val index: Int,
    val text: String,
    val isAccessedForReading: Boolean,
    val isAccessedForWriting: Boolean,
    val startOffset: Int,
    val endOffset: Int,
    val fileId: RdDocumentId?,
    val icon: IconModel?,
    val groups: List<RdUsageGroup>,
    val referenceType: RdUsageReferenceType?,
    val isGenerated: Boolean
) : IPrintable {
    
    companion object : IAbstractDeclaration<RdUsageBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUsageBase {
            // The start position is saved before any field is read, so that once the known fields
            // are read, the rest of the instance's bytes can be counted against size.
            val position = buffer.position
            val index = buffer.readInt()
            // Text is read as a plain string when there is no intern root or the intern id is invalid
            val text = ctx.internRoots["UsagesInternScope"].let { root ->
                if (root == null) {
                    buffer.readString()
                } else {
                    // When the root exists, an intern id always comes first. It is followed by a
                    // plain string only if that id is invalid, which mirrors the writer in
                    // RdUsageBase_Unknown.
                    val internId = buffer.readInternId()
                    if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
                }
            }
            val isAccessedForReading = buffer.readBool()
            val isAccessedForWriting = buffer.readBool()
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            // The document id, icon and reference type are each optional and polymorphic, so their
            // concrete types come from ctx.serializers rather than from a fixed reader.
            val fileId = buffer.readNullable { ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId.Companion) }
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel.Companion) }
            val groups = buffer.readList { RdUsageGroup.read(ctx, buffer) }
            val referenceType = buffer.readNullable { ctx.serializers.readPolymorphic<RdUsageReferenceType>(ctx, buffer, RdUsageReferenceType.Companion) }
            val isGenerated = buffer.readBool()
            // The remaining length is position + size minus the current position. For example, a
            // start of 100, a size of 40 and a current position of 125 leave 15 bytes to copy as
            // they are.
            val unknownBytes = ByteArray(position + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
            return RdUsageBase_Unknown(index, text, isAccessedForReading, isAccessedForWriting, startOffset, endOffset, fileId, icon, groups, referenceType, isGenerated, unknownId, unknownBytes)
        }
    }
}
