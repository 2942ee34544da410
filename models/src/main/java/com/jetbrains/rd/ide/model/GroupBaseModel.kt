/*
 * Describes one group-like action record, its wire format, and how it is compared, hashed and
 * printed. The companion object writes and reads the eight fields in a fixed order: presentation,
 * keymap shortcuts, access requirements, remote behaviour, three flags, then actionId. When a
 * subtype of this type is not known locally, readUnknownInstance reads the same shared fields and
 * keeps the leftover bytes in a GroupBaseModel_Unknown, so the value can be passed on intact. The
 * read, write and readUnknownInstance methods must keep that field order, or every field after a
 * mismatch is decoded from the wrong bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Class: com.jetbrains.rd.ide.model.GroupBaseModel
 * Package: com.jetbrains.rd.ide.model
 */
open class GroupBaseModel (
    presentation: PresentationModel,
    keymapShortcutsList: List<KeymapShortcutsModel>,
    accessRequirements: AccessRequirementsModel,
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    isIgnoredByHints: Boolean,
    actionId: String
    ) : ActionBaseModel(presentation,keymapShortcutsList,accessRequirements,remoteBehaviour,isDuplicated,isDumbAware,isIgnoredByHints,actionId) {
    
    /**
     * Serves as both the marshaller for this class and its abstract declaration, so the serializer
     * can build either a GroupBaseModel or, for an unregistered subtype, a GroupBaseModel_Unknown.
     */
    companion object: IMarshaller<GroupBaseModel>, IAbstractDeclaration<GroupBaseModel> {
        override val _type: KClass<GroupBaseModel> = GroupBaseModel::class
        override val id: RdId get() = RdId(-6394669377752377844L)
        
        
        /**
         * Reads fields in exactly the order write emits them; the buffer has no field tags, so the
         * position alone decides which field is being read.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupBaseModel  {
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            // Access requirements are read polymorphically because the stored value may be any
            // registered subtype, so it carries its own type id rather than a fixed layout.
            val accessRequirements = ctx.serializers.readPolymorphic(ctx, buffer, AccessRequirementsModel)
            // A null remote behaviour is encoded by writeNullable as an absence marker with no
            // enum value after it, and readNullable reads it back as null.
            val remoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            val isIgnoredByHints = buffer.readBool()
            val actionId = buffer.readString()
            return GroupBaseModel(presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId)
        }
        
        /**
         * Writes every field in the same order as read; a field added to one method must be added
         * at the same place in the other.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupBaseModel)  {
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            buffer.writeNullable(value.remoteBehaviour) { v -> buffer.writeEnum(v) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            buffer.writeBool(value.isIgnoredByHints)
            buffer.writeString(value.actionId)
        }
        
        /**
         * Given the total byte size of an object whose id is unknown here, reads the shared fields
         * and then captures the rest of the object as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): GroupBaseModel  {
            val objectStartPosition = buffer.position
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            val accessRequirements = ctx.serializers.readPolymorphic(ctx, buffer, AccessRequirementsModel)
            val remoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            val isIgnoredByHints = buffer.readBool()
            val actionId = buffer.readString()
            // keep the remaining bytes of the unknown subtype so it can be written back unchanged
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return GroupBaseModel_Unknown(presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId, unknownId, unknownBytes)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means a plain GroupBaseModel never equals a subclass
        // instance such as GroupBaseModel_Unknown, even with identical fields.
        if (other?.javaClass != javaClass) return false
        
        other as GroupBaseModel
        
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
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field's hash into the running value as value times 31 plus hash, so the field
        // order changes the result.
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + keymapShortcutsList.hashCode()
        __r = __r*31 + accessRequirements.hashCode()
        // A null remote behaviour contributes 0 to the hash.
        __r = __r*31 + if (remoteBehaviour != null) remoteBehaviour.hashCode() else 0
        __r = __r*31 + isDuplicated.hashCode()
        __r = __r*31 + isDumbAware.hashCode()
        __r = __r*31 + isIgnoredByHints.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line between the opening and closing brackets;
        // nested models print through their own print methods.
        printer.println("GroupBaseModel (")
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
}
