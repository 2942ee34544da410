/*
 * Holds a GroupBaseModel whose concrete subtype id is not registered on this side, together with
 * that id and the bytes that follow the shared fields. Such objects are built by
 * GroupBaseModel.readUnknownInstance; this class's own marshaller only writes. Writing emits the
 * shared fields in the base order and then appends the saved bytes unchanged, so the receiver gets
 * the same layout that was read.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GroupBaseModel_Unknown (
    presentation: PresentationModel,
    keymapShortcutsList: List<KeymapShortcutsModel>,
    accessRequirements: AccessRequirementsModel,
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    isIgnoredByHints: Boolean,
    actionId: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : GroupBaseModel(presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId), IUnknownInstance { override fun equals(other: Any?): Boolean  {
        // Only the eight shared fields are compared here; unknownId and unknownBytes are not part
        // of equality.
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as GroupBaseModel_Unknown

        if (presentation != other.presentation) return false
        if (keymapShortcutsList != other.keymapShortcutsList) return false
        if (accessRequirements != other.accessRequirements) return false
        if (remoteBehaviour != other.remoteBehaviour) return false
        if (isDuplicated != other.isDuplicated) return false
        if (isDumbAware != other.isDumbAware) return false
        if (isIgnoredByHints != other.isIgnoredByHints) return false
        if (actionId != other.actionId) return false
        return true
    }

    /**
     * Uses the same formula and field order as GroupBaseModel.hashCode, so equal shared fields
     * give equal hashes.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + keymapShortcutsList.hashCode()
        __r = __r*31 + accessRequirements.hashCode()
        __r = __r*31 + if (remoteBehaviour != null) remoteBehaviour.hashCode() else 0
        __r = __r*31 + isDuplicated.hashCode()
        __r = __r*31 + isDumbAware.hashCode()
        __r = __r*31 + isIgnoredByHints.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    /**
     * Same layout as the base print, with the class name changed; the saved id and bytes are not
     * printed.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("GroupBaseModel_Unknown (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
            print("keymapShortcutsList = "); keymapShortcutsList.print(printer); println()
            print("accessRequirements = "); accessRequirements.print(printer); println()
            print("remoteBehaviour = "); remoteBehaviour.print(printer); println()
            print("isDuplicated = "); isDuplicated.print(printer); println()
            print("isDumbAware = "); isDumbAware.print(printer); println()
            print("isIgnoredByHints = "); isIgnoredByHints.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Reuses print with a single-line printer, so the text matches the multi-line form without
     * line breaks.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    companion object : IMarshaller<GroupBaseModel_Unknown> {
        override val _type: KClass<GroupBaseModel_Unknown> = GroupBaseModel_Unknown::class

        /**
         * Fixed identifier for this marshaller, distinct from the GroupBaseModel declaration id.
         */
        override val id: RdId get() = RdId(2260638936412812535L)

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupBaseModel_Unknown  {
            // In the shown code, instances come only from GroupBaseModel.readUnknownInstance,
            // which knows the object size; reading here would lack that size, so it throws
            // instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupBaseModel_Unknown)  {
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            buffer.writeNullable(value.remoteBehaviour) { v -> buffer.writeEnum(v) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            buffer.writeBool(value.isIgnoredByHints)
            buffer.writeString(value.actionId)
            // Appended after the shared fields with no length prefix, so the bytes land in the
            // same place they were read from in the original object.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
