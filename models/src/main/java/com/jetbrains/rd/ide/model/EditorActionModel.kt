/*
 * Describes an editor action for transfer over the rd protocol: the inherited action fields plus
 * how the action is to be called. The companion marshaller reads and writes fields in one fixed
 * order, inherited fields first and callStrategy last, even though callStrategy is the first
 * constructor argument, so read and write must be changed together. equals and hashCode cover the
 * same nine fields, keeping equal objects at equal hashes, and toString renders through print on a
 * single-line printer.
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

class EditorActionModel (
  val callStrategy: ActionCallStrategyKind,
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
  
  companion object : IMarshaller<EditorActionModel> {
    override val _type: KClass<EditorActionModel> = EditorActionModel::class
    override val id: RdId get() = RdId(2565985515762374419)
    
    /**
     * Each read must consume exactly what write produced, in the same order; reading callStrategy
     * earlier, for example, would misalign every later field.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditorActionModel  {
      val presentation = PresentationModel.read(ctx, buffer)
      val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
      // accessRequirements is read polymorphically, so a subtype of AccessRequirementsModel can
      // arrive; the write side uses writePolymorphic to match.
      val accessRequirements = ctx.serializers.readPolymorphic<AccessRequirementsModel>(ctx, buffer, AccessRequirementsModel)
      // remoteBehaviour is optional: readNullable yields null when the writer marked it absent,
      // and otherwise decodes the enum.
      val remoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
      val isDuplicated = buffer.readBool()
      val isDumbAware = buffer.readBool()
      val isIgnoredByHints = buffer.readBool()
      val actionId = buffer.readString()
      val callStrategy = buffer.readEnum<ActionCallStrategyKind>()
      // Values are read in wire order but passed in constructor order, with callStrategy moved to
      // the front.
      return EditorActionModel(callStrategy, presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditorActionModel)  {
      PresentationModel.write(ctx, buffer, value.presentation)
      buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
      ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
      // A null remoteBehaviour is written as an absence marker rather than as an enum value.
      buffer.writeNullable(value.remoteBehaviour) { buffer.writeEnum(it) }
      buffer.writeBool(value.isDuplicated)
      buffer.writeBool(value.isDumbAware)
      buffer.writeBool(value.isIgnoredByHints)
      buffer.writeString(value.actionId)
      // callStrategy is written after all inherited fields, matching the position read uses.
      buffer.writeEnum(value.callStrategy)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Comparing exact runtime classes keeps a subclass instance from equalling an
    // EditorActionModel even when every field is identical.
    if (other == null || other::class != this::class) return false
    
    other as EditorActionModel
    
    if (callStrategy != other.callStrategy) return false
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
    // A 31-multiplier fold over the same fields equals checks, in the same order; with two fields
    // hashing to 2 and 5, the result after two steps is 2*31+5 = 67. Int overflow simply wraps.
    var __r = 0
    __r = __r*31 + callStrategy.hashCode()
    __r = __r*31 + presentation.hashCode()
    __r = __r*31 + keymapShortcutsList.hashCode()
    __r = __r*31 + accessRequirements.hashCode()
    // remoteBehaviour may be null; Kotlin's nullable hashCode gives 0 for null, so absence
    // contributes 0.
    __r = __r*31 + remoteBehaviour.hashCode()
    __r = __r*31 + isDuplicated.hashCode()
    __r = __r*31 + isDumbAware.hashCode()
    __r = __r*31 + isIgnoredByHints.hashCode()
    __r = __r*31 + actionId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("EditorActionModel (")
    // Each field is printed as name = value inside the indent block, in constructor order.
    printer.indent {
      print("callStrategy = "); callStrategy.print(printer); println()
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
  override fun toString(): String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
