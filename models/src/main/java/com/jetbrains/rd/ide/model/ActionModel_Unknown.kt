/*
 * ActionModel_Unknown is an ActionModel that also keeps an unknownId and a raw unknownBytes
 * payload next to the eight inherited fields. Its companion marshaller can only write: read always
 * throws, so instances come from the constructor. write emits the inherited fields in a fixed
 * order and then appends the raw bytes. equals, hashCode and the pretty printer all look only at
 * the inherited fields, so unknownId and unknownBytes never affect comparison or printed output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionModel_Unknown (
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
) : ActionModel (presentation, keymapShortcutsList, accessRequirements, remoteBehaviour, isDuplicated, isDumbAware, isIgnoredByHints, actionId), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<ActionModel_Unknown> {
    override val _type: KClass<ActionModel_Unknown> = ActionModel_Unknown::class
    
    /**
     * The getter builds a new RdId from the same constant on every access, so the id stays the
     * same each time.
     */
    override val id: RdId get() = RdId(-2099998027659323541)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionModel_Unknown  {
      // Reading always fails, so this marshaller is only usable for writing.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionModel_Unknown)  {
      // The order of these writes is the wire layout, so changing it changes what the stream
      // contains.
      PresentationModel.write(ctx, buffer, value.presentation)
      // The list is written as an Int count and then each element. An empty list writes only 0.
      buffer.writeInt(value.keymapShortcutsList.size); value.keymapShortcutsList.forEach{ KeymapShortcutsModel.write(ctx, buffer, it) }
      // This field goes through the context's polymorphic serializers instead of a fixed
      // marshaller, so subtypes of AccessRequirementsModel can be written here.
      ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
      // writeNullable writes a presence marker and calls the lambda only when remoteBehaviour is
      // non-null.
      buffer.writeNullable(value.remoteBehaviour) { writeBehaviourSpecification(buffer, it) }
      buffer.writeBool(value.isDuplicated)
      buffer.writeBool(value.isDumbAware)
      buffer.writeBool(value.isIgnoredByHints)
      buffer.writeString(value.actionId)
      // The bytes are written raw with no length prefix and come last, so they run to the end of
      // this value's data.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    private fun writeBehaviourSpecification(buffer: AbstractBuffer, `value`: ActionBehaviourSpecificationModel)  {
      buffer.writeEnum(value)
    }
    
  }
  
  
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // The exact class check means a plain ActionModel or any other subclass never equals this,
    // even when all fields match.
    if (other == null || other::class != this::class) return false
    
    other as ActionModel_Unknown
    
    // unknownId and unknownBytes are not compared, so two instances that differ only in them are
    // equal. hashCode skips them too, which keeps the two consistent.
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
  
  override fun hashCode(): Int  {
    var __r = 0
    // Each field folds in as r*31+h. For example, if presentation hashes to 5, r becomes 0*31+5=5
    // before the list is added. A null remoteBehaviour contributes 0.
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
  //method
  override fun print(printer: PrettyPrinter)  {
    printer.println("ActionModel_Unknown (")
    printer.indent {
      // printFields writes only the inherited fields, so unknownId and unknownBytes never appear
      // in the output.
      printFields(printer, this)
    }
    printer.print(")")
  }
  //fields
  private fun printFields(printer: PrettyPrinter, baseIndented: PrettyPrinter) {
    with(baseIndented) {
      print("presentation = "); presentation.print(printer); println()
      print("keymapShortcutsList = "); keymapShortcutsList.print(printer); println()
      print("accessRequirements = "); accessRequirements.print(printer); println()
      print("remoteBehaviour = "); remoteBehaviour.print(printer); println()
      print("isDuplicated = "); isDuplicated.print(printer); println()
      print("isDumbAware = "); isDumbAware.print(printer); println()
      print("isIgnoredByHints = "); isIgnoredByHints.print(printer); println()
      print("actionId = "); actionId.print(printer); println()
    }
  }
  
  /**
   * The single-line printer makes toString a one-line version of print's output.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
