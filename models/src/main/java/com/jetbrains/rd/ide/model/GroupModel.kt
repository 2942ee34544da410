/*
 * Describes an action group sent over the rd protocol: the inherited presentation, shortcuts,
 * access requirements, optional remote behaviour, flags and action id, plus whether the group
 * itself performs. The companion marshaller writes the inherited fields first and isPerformGroup
 * last. Read consumes them in exactly that order before passing them to the constructor, which
 * takes isPerformGroup first. Equality, hashing and printing all cover the same nine values, and
 * toString reuses print on a single-line printer.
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
 * isPerformGroup is the only value this class adds; every other argument is passed straight to
 * GroupBaseModel.
 */
class GroupModel (
    val isPerformGroup: Boolean,
    presentation: PresentationModel,
    keymapShortcutsList: List<KeymapShortcutsModel>,
    accessRequirements: AccessRequirementsModel,
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    isIgnoredByHints: Boolean,
    actionId: String
) : GroupBaseModel(
    presentation,
    keymapShortcutsList,
    accessRequirements,
    remoteBehaviour,
    isDuplicated,
    isDumbAware,
    isIgnoredByHints,
    actionId
)
 {
    //companion
    
    companion object : IMarshaller<GroupModel> {
        override val _type: KClass<GroupModel> = GroupModel::class
        
        override val id: RdId get() = RdId(17550541223390301)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupModel {
            // The read order must mirror write step for step, because swapping any two steps
            // shifts every later field. The presentation goes through PresentationModel's own
            // marshaller, so no type tag precedes it.
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            // The access requirements are type-tagged and may be any registered subtype; the cast
            // narrows the result to the declared type.
            val accessRequirements = ctx.serializers.readPolymorphic<AccessRequirementsModel>(ctx, buffer, AccessRequirementsModel) as AccessRequirementsModel
            // readNullable pairs with writeNullable in write, so a group written without remote
            // behaviour comes back as null.
            val remoteBehaviour = buffer.readNullable{ buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            val isIgnoredByHints = buffer.readBool()
            val actionId = buffer.readString()
            // This field is read last to match write, even though the constructor takes it first.
            val isPerformGroup = buffer.readBool()
            return GroupModel(isPerformGroup, presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupModel) {
            value.presentation.let { v -> PresentationModel.write(ctx, buffer, v)
            }
            buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
            // This value is written with its runtime type tag, so read can rebuild the exact
            // subtype.
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeEnum(it) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            buffer.writeBool(value.isIgnoredByHints)
            buffer.writeString(value.actionId)
            // Any new field must be written and read at the same position in both methods.
            buffer.writeBool(value.isPerformGroup)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because exact classes are compared, a GroupModel never equals a GroupBaseModel or
        // another subclass that has the same values.
        if (other?.javaClass != javaClass) return false
        
        other as GroupModel
        
        if (isPerformGroup != other.isPerformGroup) return false
        if (presentation != other.presentation) return false
        if (keymapShortcutsList != other.keymapShortcutsList) return false
        if (accessRequirements != other.accessRequirements) return false
        // Reference comparison is enough here because enum constants are singletons; null matches
        // only null.
        if (remoteBehaviour !== other.remoteBehaviour) return false
        if (isDuplicated != other.isDuplicated) return false
        if (isDumbAware != other.isDumbAware) return false
        if (isIgnoredByHints != other.isIgnoredByHints) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Fields are folded in the same order that equals compares them, and each step multiplies
        // by 31, so equal groups always produce equal hashes.
        __r = __r * 31 + isPerformGroup.hashCode()
        __r = __r * 31 + presentation.hashCode()
        __r = __r * 31 + keymapShortcutsList.hashCode()
        __r = __r * 31 + accessRequirements.hashCode()
        // A null remoteBehaviour contributes 0, so hashing never dereferences null.
        __r = __r * 31 + if (remoteBehaviour != null) remoteBehaviour.hashCode() else 0
        __r = __r * 31 + isDuplicated.hashCode()
        __r = __r * 31 + isDumbAware.hashCode()
        __r = __r * 31 + isIgnoredByHints.hashCode()
        __r = __r * 31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GroupModel (")
        printer.indent {
            print("isPerformGroup = "); isPerformGroup.print(printer); println()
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
    override fun toString(): String {
        // The single-line printer keeps toString on one line while reusing the field layout from
        // print.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
