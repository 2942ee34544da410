/*
 * Holds one code-completion entry and converts it to and from a protocol byte buffer, with a
 * pretty-printer for debugging. The companion's write and read must handle the same fields in the
 * same order. Before each nullable field comes a boolean presence flag. Enums are sent as their
 * ordinal ints, and the hint list is sent as a count followed by ordinals. typeName can go through
 * the context's "Protocol" intern root, so both peers need the same interning setup.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The defaults for priority, itemType, prefix and the trailing nullable flags only apply when code
 * builds an item directly, because read passes all sixteen fields explicitly.
 */
data class CompletionItem (
  val shortText: String,
  val displayName: CompletionPresentationModel?,
  val typeName: String?,
  val icon: IconModel?,
  val id: Int,
  val priority: Long = 0L,
  val itemType: CompletionItemType = CompletionItemType.Default,
  val scoringHints: List<ScoringHint>,
  val prefix: String? = null,
  val statsScore: Int,
  val asyncBehaviorAllowed: Boolean,
  val worthShowingInAutoPopup: Boolean,
  val speculativeInsert: String? = null,
  val mayHaveCustomPreview: Boolean? = null,
  val shouldStopLookupInsertion: Boolean? = null,
  val isSeparator: Boolean? = null
) : IPrintable {
  /**
   * Serves as the marshaller for this type, which the serialization context finds through _type
   * and the id below.
   */
  companion object : IMarshaller<CompletionItem> {
    override val _type: KClass<CompletionItem> = CompletionItem::class

    @Suppress("UNUSED_VARIABLE")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionItem  {
      val shortText = buffer.readString()
      // If the presence flag is false, the field becomes null and nothing more is read for it, so
      // the next read starts at typeName's flag.
      val displayName = if (buffer.readBoolean()) {
        CompletionPresentationModel.read(ctx, buffer)
      } else {
        null
      }
      val typeName = if (buffer.readBoolean()) {
        // interned through the "Protocol" root when one is registered
        val internRoot0 = ctx.internRoots["Protocol"]
        // With no intern root, the string is stored inline. With a root, an intern id comes first,
        // and an invalid id means the string follows inline, which mirrors the branch in write.
        if (internRoot0 == null) buffer.readString() else {
          val id = buffer.readInternId()
          if (id.isValid) internRoot0.unIntern<String>(id) else buffer.readString()
        }
      }
      else {
        null
      }
      val icon = if (buffer.readBoolean()) {
        // Reads through the context's polymorphic serializers, so the concrete IconModel subtype
        // depends on what is registered there.
        ctx.serializers.readPolymorphic(ctx, buffer, IconModel) 
      } else {
        null
      }
      val id = buffer.readInt()
      val priority = buffer.readLong()
      // The ordinal is range-checked before indexing. For example, if the enum has three constants
      // (lastIndex 2), an incoming 3 fails the require with IllegalArgumentException instead of an
      // index error.
      val itemType = run {
        val _ordinal = buffer.readInt()
        val _values = CompletionItemType.values()
        require(_ordinal in 0.._values.lastIndex) { "'$_ordinal' not in range of ${CompletionItemType::class.simpleName} values: [0..${_values.lastIndex}]" }
        _values[_ordinal]
      }
      val scoringHints = run {
        val _size = buffer.readInt()
        // A negative count is rejected before allocation. A count of 0 gives an empty list,
        // because the range 1..0 does not iterate.
        if (_size < 0) throw NullPointerException("Length of array is negative: $_size")
        val _result = ArrayList<ScoringHint>(_size)
        // The range 1.._size runs exactly _size times, and each pass reads one ordinal int.
        for (_i in 1.._size) {
          val _ordinal = buffer.readInt()
          val _values = ScoringHint.values()
          require(_ordinal in 0.._values.lastIndex) { "'$_ordinal' not in range of ${ScoringHint::class.simpleName} values: [0..${_values.lastIndex}]" }
          val _item = _values[_ordinal]
          _result.add(_item)
        }
        _result
      }
      val prefix = if (buffer.readBoolean()) {
        buffer.readString()
      } else {
        null
      }
      val statsScore = buffer.readInt()
      val asyncBehaviorAllowed = buffer.readBool()
      val worthShowingInAutoPopup = buffer.readBool()
      val speculativeInsert = if (buffer.readBoolean()) {
        buffer.readString()
      } else {
        null
      }
      val mayHaveCustomPreview = if (buffer.readBoolean()) {
        buffer.readBool()
      } else {
        null
      }
      val shouldStopLookupInsertion = if (buffer.readBoolean()) {
        buffer.readBool()
      } else {
        null
      }
      val isSeparator = if (buffer.readBoolean()) {
        buffer.readBool()
      } else {
        null
      }
      // The arguments are positional, so they must follow the declaration order of the constructor
      // parameters.
      return CompletionItem(shortText, displayName, typeName, icon, id, priority, itemType, scoringHints, prefix, statsScore, asyncBehaviorAllowed, worthShowingInAutoPopup, speculativeInsert, mayHaveCustomPreview, shouldStopLookupInsertion, isSeparator)
    }

    /**
     * The write order must match read line for line. Moving, adding or removing any write shifts
     * every later field for the reader.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionItem)  {
      buffer.writeString(value.shortText)
      buffer.writeNullable(value.displayName) { displayName -> CompletionPresentationModel.write(ctx, buffer, displayName) }
      buffer.writeNullable(value.typeName) { typeName ->
        val internRoot1 = ctx.internRoots["Protocol"]
        if (internRoot1 == null) buffer.writeString(typeName) else {
          // intern may return an invalid id. In that case the id is written first and then the raw
          // string, so read's isValid check can fall back to readString.
          val id = internRoot1.intern(typeName)
          buffer.writeInternId(id)
          if (!id.isValid) buffer.writeString(typeName)
        }
      }
      buffer.writeNullable(value.icon) { icon -> ctx.serializers.writePolymorphic(ctx, buffer, icon) }
      buffer.writeInt(value.id)
      buffer.writeLong(value.priority)
      // Ordinals are sent instead of names. Reordering or inserting enum constants changes what
      // existing numbers mean to a peer built from the other order.
      buffer.writeInt(value.itemType.ordinal)
      // The count is written first so that read can size the list and know how many ordinals to
      // consume.
      buffer.writeInt(value.scoringHints.size); value.scoringHints.forEach { _v0 -> buffer.writeInt(_v0.ordinal)
      }
      buffer.writeNullable(value.prefix) { prefix -> buffer.writeString(prefix) }
      buffer.writeInt(value.statsScore)
      buffer.writeBool(value.asyncBehaviorAllowed)
      buffer.writeBool(value.worthShowingInAutoPopup)
      buffer.writeNullable(value.speculativeInsert) { speculativeInsert -> buffer.writeString(speculativeInsert) }
      buffer.writeNullable(value.mayHaveCustomPreview) { mayHaveCustomPreview -> buffer.writeBool(mayHaveCustomPreview) }
      buffer.writeNullable(value.shouldStopLookupInsertion) { shouldStopLookupInsertion -> buffer.writeBool(shouldStopLookupInsertion) }
      buffer.writeNullable(value.isSeparator) { isSeparator -> buffer.writeBool(isSeparator) }
    }

    /**
     * This fixed identifier tags the type on the wire. Both peers must use the same value for the
     * marshaller to be matched.
     */
    override val id: RdId get() = RdId(4197631035009348610L)
  }
  /**
   * Prints each property as "name = value" on its own line inside an indented block, then the
   * closing parenthesis without a trailing newline.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("CompletionItem (")
    printer.indent {
      print("shortText = "); shortText.print(printer); println()
      print("displayName = "); displayName.print(printer); println()
      print("typeName = "); typeName.print(printer); println()
      print("icon = "); icon.print(printer); println()
      print("id = "); id.print(printer); println()
      print("priority = "); priority.print(printer); println()
      print("itemType = "); itemType.print(printer); println()
      print("scoringHints = "); scoringHints.print(printer); println()
      print("prefix = "); prefix.print(printer); println()
      print("statsScore = "); statsScore.print(printer); println()
      print("asyncBehaviorAllowed = "); asyncBehaviorAllowed.print(printer); println()
      print("worthShowingInAutoPopup = "); worthShowingInAutoPopup.print(printer); println()
      print("speculativeInsert = "); speculativeInsert.print(printer); println()
      print("mayHaveCustomPreview = "); mayHaveCustomPreview.print(printer); println()
      print("shouldStopLookupInsertion = "); shouldStopLookupInsertion.print(printer); println()
      print("isSeparator = "); isSeparator.print(printer); println()
    }
    printer.print(")")
  }
}
