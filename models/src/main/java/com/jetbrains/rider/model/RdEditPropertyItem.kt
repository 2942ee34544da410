/*
 * Declares the abstract base for property items sent through the rd framework, holding the fields
 * all items share, and a reader for an item whose type id (unknownId) this side cannot map to a
 * class. That reader parses the shared fields in the same order the subclass marshallers write
 * them and returns an RdEditPropertyItem_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class RdEditPropertyItem(val id: String?, val title: String, val binding: RdEditPropertyBinding?, val tooltipText: String?, val showTooltipIcon: Boolean) : RdBindableBase() {
    companion object : IAbstractDeclaration<RdEditPropertyItem> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdEditPropertyItem {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val id = if (buffer.readBoolean()) buffer.readString() else null
            val title = buffer.readString()
            val binding = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding.Companion) else null
            val tooltipText = if (buffer.readBoolean()) buffer.readString() else null
            val showTooltipIcon = buffer.readBool()
            // size counts the object's bytes from objectStartPosition, so whatever the shared
            // fields left unread is kept raw; e.g. start 100, size 60 and position 140 after the
            // shared fields leaves 20 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdEditPropertyItem_Unknown(id, title, binding, tooltipText, showTooltipIcon, unknownId, unknownBytes).withId(_id)
        }

    }
}
