/*
 * Defines a concrete action description and the marshaller that moves it through an rd
 * serialization buffer. The companion's read and write walk the same eight fields in one fixed
 * order. readUnknownInstance reads that same prefix and then keeps whatever bytes remain. Any
 * change to field order or encoding must therefore be made in all three places together. Equality,
 * hashing and pretty printing cover the same eight fields.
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
 * Open, so subtypes can carry more data after the eight shared fields. Every constructor argument
 * goes to ActionBaseModel, which supplies the properties that write, equals, hashCode and print
 * read back.
 */
open class ActionModel (
    
    presentation: PresentationModel,
    
    keymapShortcutsList: List<KeymapShortcutsModel>,
    
    accessRequirements: AccessRequirementsModel,
    
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    
    isDuplicated: Boolean,
    
    isDumbAware: Boolean,
    
    isIgnoredByHints: Boolean,
    
    actionId: String
    
) : ActionBaseModel(presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId)
{
    //companion
    
    companion object : IMarshaller<ActionModel>, IAbstractDeclaration<ActionModel> {
        override val _type: KClass<ActionModel> = ActionModel::class
        override val id: RdId get() = RdId(538756348200807552L)
        
        /**
         * Fields are consumed in exactly the order write emits them. A mismatch would shift every
         * later field and misread the rest of the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionModel {
            val localPresentation = PresentationModel.read(ctx, buffer)
            val localKeymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            // The concrete AccessRequirementsModel subtype travels with the value, so this goes
            // through the context's serializers rather than a fixed reader.
            val localAccessRequirements = ctx.serializers.readPolymorphic<AccessRequirementsModel>(ctx, buffer, AccessRequirementsModel)
            // Pairs with writeNullable in write, so a null remoteBehaviour comes back as null
            // rather than as an enum constant.
            val localRemoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val localIsDuplicated = buffer.readBool()
            val localIsDumbAware = buffer.readBool()
            val localIsIgnoredByHints = buffer.readBool()
            val localActionId = buffer.readString()
            return ActionModel(localPresentation, localKeymapShortcutsList, localAccessRequirements, localRemoteBehaviour, localIsDuplicated, localIsDumbAware, localIsIgnoredByHints, localActionId)
        }
        
        /**
         * Emits the fields in the exact order read consumes them, each with the reader's matching
         * writer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionModel)  {
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeEnum(it) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            buffer.writeBool(value.isIgnoredByHints)
            buffer.writeString(value.actionId)
        }
        
        /**
         * Used for a subtype id this side cannot resolve. The shared ActionModel fields are read
         * exactly as in read, and everything left within size bytes of the start is stored in an
         * ActionModel_Unknown with that id.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ActionModel  {
            // Start offset of the instance; size counts bytes from here, so the leftover length is
            // derived from it.
            val position = buffer.position
            val localPresentation = PresentationModel.read(ctx, buffer)
            val localKeymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            val localAccessRequirements = ctx.serializers.readPolymorphic<AccessRequirementsModel>(ctx, buffer, AccessRequirementsModel)
            val localRemoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val localIsDuplicated = buffer.readBool()
            val localIsDumbAware = buffer.readBool()
            val localIsIgnoredByHints = buffer.readBool()
            val localActionId = buffer.readString()
            // keep the remaining bytes of the unknown subtype as they are
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ActionModel_Unknown(localPresentation, localKeymapShortcutsList, localAccessRequirements, localRemoteBehaviour, localIsDuplicated, localIsDumbAware, localIsIgnoredByHints, localActionId, unknownId, unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps an ActionModel from equalling any subclass instance,
        // even one with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as ActionModel
        
        if (presentation != other.presentation) return false
        if (keymapShortcutsList != other.keymapShortcutsList) return false
        if (accessRequirements != other.accessRequirements) return false
        // Enum constants are single instances, so identity matches equality here, and two null
        // values also compare equal.
        if (remoteBehaviour !== other.remoteBehaviour) return false
        if (isDuplicated != other.isDuplicated) return false
        if (isDumbAware != other.isDumbAware) return false
        if (isIgnoredByHints != other.isIgnoredByHints) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds the same fields that equals checks, in the same order, so equal values hash alike.
        // For example, the running value p after presentation becomes p*31 plus the list's hash. A
        // null remoteBehaviour adds 0.
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + keymapShortcutsList.hashCode()
        __r = __r*31 + accessRequirements.hashCode()
        __r = __r*31 + (remoteBehaviour?.hashCode() ?: 0)
        __r = __r*31 + isDuplicated.hashCode()
        __r = __r*31 + isDumbAware.hashCode()
        __r = __r*31 + isIgnoredByHints.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints one field per indented line, in declaration order, and the closing parenthesis
        // goes on its own line.
        printer.println("ActionModel (")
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
