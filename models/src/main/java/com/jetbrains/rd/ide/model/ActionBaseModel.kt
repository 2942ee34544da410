/*
 * Defines an action description, carried through an rd AbstractBuffer, made of a presentation, a
 * list of shortcuts, access requirements, an optional remote behaviour, three flags and an action
 * id. The companion marshaller's write and read must agree field for field: the id string first,
 * then the presentation, a list prefixed with its length, a polymorphic access-requirements value,
 * a nullable enum ordinal and three booleans. readUnknownInstance handles a payload whose type id
 * is not recognised. It reads the same fields with the id string last, then keeps whatever bytes
 * remain of the declared size in an ActionBaseModel_Unknown. equals, hashCode and print cover the
 * same eight fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 *  Base class for action models
 *  @property presentation The presentation item representing the action
 *  @property keymapShortcutsList The shortcuts associated with this action
 */
open class ActionBaseModel(
    val presentation : PresentationModel,
    val keymapShortcutsList : List<KeymapShortcutsModel>,
    val accessRequirements : AccessRequirementsModel,
    val remoteBehaviour : ActionBehaviourSpecificationModel?,
    val isDuplicated : Boolean,
    val isDumbAware : Boolean,
    val isIgnoredByHints : Boolean,
    actionId : String
) : ActionModelWithId(actionId)
{
    //companion
    
    companion object : IMarshaller<ActionBaseModel>, IAbstractDeclaration<ActionBaseModel> {
        override val _type: KClass<ActionBaseModel> = ActionBaseModel::class
        /**
         * Fixed identifier under which this abstract declaration is known to the serializers; the
         * getter builds a new RdId on each access.
         */
        override val id: RdId get() = RdId(7220280910274366639L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionBaseModel  {
            // The action id is read first because write emits it first; changing the order in one
            // of them without the other would make every later field read the wrong bytes.
            val actionId = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.run {
                // The list is stored as an Int count followed by that many elements; a negative
                // count is rejected before anything is allocated.
                val length = readInt()
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val array = ArrayList<KeymapShortcutsModel>(length)
                // The range 1..length is empty when length is 0, so a count of zero reads no
                // elements and yields an empty list.
                for (i in 1..length) {
                    array.add(KeymapShortcutsModel.read(ctx, buffer))
                }
                array
            }
            // The serializers pick the concrete subtype from the id that writePolymorphic puts
            // ahead of the value, so any registered AccessRequirementsModel subclass can appear
            // here.
            val accessRequirements = ctx.serializers.readPolymorphic(ctx, buffer, AccessRequirementsModel) as AccessRequirementsModel
            // The enum travels as its ordinal inside a nullable wrapper. An ordinal outside
            // 0..lastIndex fails require with IllegalArgumentException; for example, ordinal 5
            // fails when there are three constants. Reordering the enum constants changes which
            // value each stored ordinal maps to.
            val remoteBehaviour = buffer.readNullable {
                val ordinal = buffer.readInt()
                val values = ActionBehaviourSpecificationModel.values()
                require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${ActionBehaviourSpecificationModel::class.simpleName} values: [0..${values.lastIndex}]" }
                values[ordinal]
            }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            val isIgnoredByHints = buffer.readBool()
            return ActionBaseModel(presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionBaseModel)  {
            buffer.writeString(value.actionId)
            PresentationModel.write(ctx, buffer, value.presentation)
            // The count goes before the elements so that read knows how many elements to take and
            // can size the list in advance.
            buffer.writeInt((value.keymapShortcutsList).size)
            for (v in value.keymapShortcutsList.iterator()) {
                KeymapShortcutsModel.write(ctx, buffer, v)
            }
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            // writeNullable encodes the null marker itself, and a present value adds only its
            // ordinal.
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeInt(it.ordinal) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            buffer.writeBool(value.isIgnoredByHints)
        }
        
        
        /**
         * This reads a payload whose type id is unrecognised; size is the payload length in bytes,
         * counted from the current buffer position.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ActionBaseModel  {
            // The start position is kept so that the number of trailing bytes belonging to the
            // unknown subtype can be worked out after the known fields.
            val objectStartPosition = buffer.position
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.run {
                val length = readInt()
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val array = ArrayList<KeymapShortcutsModel>(length)
                for (i in 1..length) {
                    array.add(KeymapShortcutsModel.read(ctx, buffer))
                }
                array
            }
            val accessRequirements = ctx.serializers.readPolymorphic(ctx, buffer, AccessRequirementsModel) as AccessRequirementsModel
            val remoteBehaviour = buffer.readNullable {
                val ordinal = buffer.readInt()
                val values = ActionBehaviourSpecificationModel.values()
                require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${ActionBehaviourSpecificationModel::class.simpleName} values: [0..${values.lastIndex}]" }
                values[ordinal]
            }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            val isIgnoredByHints = buffer.readBool()
            // Here the id string comes after the three flags, which matches the order
            // ActionBaseModel_Unknown.write emits, not the order of write above.
            val actionId = buffer.readString()
            // Worked example: the start is 100 and the size is 60. If the known fields end at 140,
            // then 100 + 60 - 140 = 20 raw bytes are kept unparsed, so the object can be written
            // back with them.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ActionBaseModel_Unknown(presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId,unknownId, unknownBytes)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes keeps an ActionBaseModel from equalling an
        // ActionBaseModel_Unknown or any other subclass that has the same field values.
        if (other == null || other::class != this::class) return false
        
        other as ActionBaseModel
    
        if (presentation != other.presentation) return false
        if (keymapShortcutsList != other.keymapShortcutsList) return false
        if (accessRequirements != other.accessRequirements) return false
        // remoteBehaviour is an enum constant or null, so comparing references decides equality.
        if (remoteBehaviour !== other.remoteBehaviour) return false
        if (isDuplicated != other.isDuplicated) return false
        if (isDumbAware != other.isDumbAware) return false
        if (isIgnoredByHints != other.isIgnoredByHints) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the same eight fields that equals compares, each step multiplying by 31, so equal
        // objects hash alike; a null remoteBehaviour contributes 0.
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
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionBaseModel (")
        // Each field prints on its own line inside an indented block, and the closing parenthesis
        // goes at the outer level.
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
