/*
 * Describes a toggle action as a value object sent over the rd protocol. Its companion marshaller
 * writes and reads eight fields in one fixed order, and equals, hashCode and print compare, hash
 * and render those same fields. The fields are held by ActionBaseModel, to which the constructor
 * passes every argument unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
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
 * Adds no state of its own; the companion's RdId is what marks a serialized value as this type.
 */
class ToggleActionModel (
    presentation: PresentationModel,
    keymapShortcutsList: List<com.jetbrains.rd.ide.model.KeymapShortcutsModel>,
    accessRequirements: AccessRequirementsModel,
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    isIgnoredByHints: Boolean,
    actionId: String
) : com.jetbrains.rd.ide.model.ActionBaseModel(presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId)
{
    //companion
    
    companion object : IMarshaller<ToggleActionModel> {
        override val _type: KClass<ToggleActionModel> get() = ToggleActionModel::class
        /**
         * This is a fixed type identifier, so changing it breaks agreement with any peer that
         * still expects the old value.
         */
        override val id: RdId get() = RdId(-7150646961970850100)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToggleActionModel  {
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            // This field has an abstract type, so it goes through ctx.serializers to recreate the
            // concrete AccessRequirementsModel subtype, unlike presentation, which uses its own
            // static read.
            val accessRequirements = ctx.serializers.readPolymorphic<AccessRequirementsModel>(ctx, buffer, AccessRequirementsModel)
            // readNullable consumes a presence flag first and reads the enum only when that flag
            // is set; otherwise it yields null.
            val remoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            val isIgnoredByHints = buffer.readBool()
            val actionId = buffer.readString()
            return ToggleActionModel(presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToggleActionModel)  {
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            // Mirrors the nullable read; a null remoteBehaviour writes only the absence marker.
            buffer.writeNullable(value.remoteBehaviour) { v -> buffer.writeEnum(v) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            buffer.writeBool(value.isIgnoredByHints)
            buffer.writeString(value.actionId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact classes rather than using an is-check, so an instance of any other class,
        // even a subclass with identical fields, is never equal.
        if (other == null || other::class != this::class) return false
        
        other as ToggleActionModel
        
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
        // Folds the fields in equals order with multiplier 31. For example, two fields hashing to
        // 1 and 2 give (0*31+1)*31+2 = 33.
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + keymapShortcutsList.hashCode()
        __r = __r*31 + accessRequirements.hashCode()
        // A null remoteBehaviour contributes 0, which keeps hashCode consistent with equals
        // treating two nulls as equal.
        __r = __r*31 + if (remoteBehaviour != null) remoteBehaviour.hashCode() else 0
        __r = __r*31 + isDuplicated.hashCode()
        __r = __r*31 + isDumbAware.hashCode()
        __r = __r*31 + isIgnoredByHints.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line between the header and the closing
        // parenthesis. The closing parenthesis has no newline, so the caller decides what follows.
        printer.println("ToggleActionModel (") 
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
