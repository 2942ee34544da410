/*
 * Carries a fixed set of editor display settings, four integers and sixteen flags, across the rd
 * protocol as an immutable BeEditorSettings value. The companion marshaller turns an instance into
 * bytes and back: write emits the instance id and then every field in declaration order, and read
 * consumes the same sequence and rebuilds the object with that id attached. print renders the
 * values for diagnostics, and deepClone builds a separate instance with equal values. Adding,
 * removing or reordering a field means changing the constructor, read, write, print and deepClone
 * together, so that both sides agree on the byte layout.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * All properties are read-only Ints and Booleans, so an instance never changes after construction
 * and its values can be copied directly.
 */
class BeIdeaEditorSettings (
  val additionalColumnsCount: Int,
  val additionalLinesCount: Int,
  val rightMargin: Int,
  val lineCursorWidth: Int,
  val isCaretRowShown: Boolean,
  val isFoldingOutlineShown: Boolean,
  val isIndentGuidesShown: Boolean,
  val isLineMarkerAreaShown: Boolean,
  val isLineNumbersShown: Boolean,
  val isUseSoftWraps: Boolean,
  val isWhitespacesShown: Boolean,
  val isPaintGutterBackground: Boolean,
  val isShowingSpecialChars: Boolean,
  val isOneLineMode: Boolean,
  val isRightMarginShown: Boolean,
  val isVirtualSpace: Boolean,
  val isWheelFontChangeEnabled: Boolean,
  val isAdditionalPageAtBottom: Boolean,
  val isHorizontalScrollBarVisible: Boolean,
  val isVerticalScrollBarVisible: Boolean
) : BeEditorSettings()
{
  
  /**
   * This is the marshaller for the type: _type and id tell the serializer which class and which
   * wire id go with this read and write logic.
   */
  companion object : IMarshaller<BeIdeaEditorSettings> {
    override val _type: KClass<BeIdeaEditorSettings> = BeIdeaEditorSettings::class
    /**
     * The getter builds a new RdId from the same constant on each access, so every caller sees the
     * same id value.
     */
    override val id: RdId get() = RdId(4096308369878572509)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIdeaEditorSettings  {
      // The instance id comes first because write puts value.rdid ahead of the fields. Skipping
      // this read would shift every later int and flag.
      val _id = RdId.read(buffer)
      // The four integers are read before the sixteen flags, matching write. The constructor call
      // below takes them in this same positional order, so swapping two locals would silently swap
      // two settings of the same type.
      val additionalColumnsCount = buffer.readInt()
      val additionalLinesCount = buffer.readInt()
      val rightMargin = buffer.readInt()
      val lineCursorWidth = buffer.readInt()
      val isCaretRowShown = buffer.readBool()
      val isFoldingOutlineShown = buffer.readBool()
      val isIndentGuidesShown = buffer.readBool()
      val isLineMarkerAreaShown = buffer.readBool()
      val isLineNumbersShown = buffer.readBool()
      val isUseSoftWraps = buffer.readBool()
      val isWhitespacesShown = buffer.readBool()
      val isPaintGutterBackground = buffer.readBool()
      val isShowingSpecialChars = buffer.readBool()
      val isOneLineMode = buffer.readBool()
      val isRightMarginShown = buffer.readBool()
      val isVirtualSpace = buffer.readBool()
      val isWheelFontChangeEnabled = buffer.readBool()
      val isAdditionalPageAtBottom = buffer.readBool()
      val isHorizontalScrollBarVisible = buffer.readBool()
      val isVerticalScrollBarVisible = buffer.readBool()
      // withId attaches the id read above, so the rebuilt object carries the same identity as the
      // one that was written.
      return BeIdeaEditorSettings(additionalColumnsCount, additionalLinesCount, rightMargin, lineCursorWidth, isCaretRowShown, isFoldingOutlineShown, isIndentGuidesShown, isLineMarkerAreaShown, isLineNumbersShown, isUseSoftWraps, isWhitespacesShown, isPaintGutterBackground, isShowingSpecialChars, isOneLineMode, isRightMarginShown, isVirtualSpace, isWheelFontChangeEnabled, isAdditionalPageAtBottom, isHorizontalScrollBarVisible, isVerticalScrollBarVisible).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIdeaEditorSettings)  {
      // The write order here is the wire contract. It is the id, then additionalColumnsCount,
      // additionalLinesCount, rightMargin and lineCursorWidth as ints, then the sixteen Booleans
      // from isCaretRowShown to isVerticalScrollBarVisible.
      value.rdid.write(buffer)
      buffer.writeInt(value.additionalColumnsCount)
      buffer.writeInt(value.additionalLinesCount)
      buffer.writeInt(value.rightMargin)
      buffer.writeInt(value.lineCursorWidth)
      buffer.writeBool(value.isCaretRowShown)
      buffer.writeBool(value.isFoldingOutlineShown)
      buffer.writeBool(value.isIndentGuidesShown)
      buffer.writeBool(value.isLineMarkerAreaShown)
      buffer.writeBool(value.isLineNumbersShown)
      buffer.writeBool(value.isUseSoftWraps)
      buffer.writeBool(value.isWhitespacesShown)
      buffer.writeBool(value.isPaintGutterBackground)
      buffer.writeBool(value.isShowingSpecialChars)
      buffer.writeBool(value.isOneLineMode)
      buffer.writeBool(value.isRightMarginShown)
      buffer.writeBool(value.isVirtualSpace)
      buffer.writeBool(value.isWheelFontChangeEnabled)
      buffer.writeBool(value.isAdditionalPageAtBottom)
      buffer.writeBool(value.isHorizontalScrollBarVisible)
      buffer.writeBool(value.isVerticalScrollBarVisible)
    }
    
    
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // The output opens with the type name and lists each field as "name = value" on its own
    // indented line. It closes with a parenthesis and no trailing newline; for example, a
    // rightMargin of 120 appears as the line "rightMargin = 120".
    printer.println("BeIdeaEditorSettings (")
    // Inside indent the receiver is the printer, so the bare print and println calls write to it,
    // while each field's print(printer) formats the value.
    printer.indent {
      print("additionalColumnsCount = "); additionalColumnsCount.print(printer); println()
      print("additionalLinesCount = "); additionalLinesCount.print(printer); println()
      print("rightMargin = "); rightMargin.print(printer); println()
      print("lineCursorWidth = "); lineCursorWidth.print(printer); println()
      print("isCaretRowShown = "); isCaretRowShown.print(printer); println()
      print("isFoldingOutlineShown = "); isFoldingOutlineShown.print(printer); println()
      print("isIndentGuidesShown = "); isIndentGuidesShown.print(printer); println()
      print("isLineMarkerAreaShown = "); isLineMarkerAreaShown.print(printer); println()
      print("isLineNumbersShown = "); isLineNumbersShown.print(printer); println()
      print("isUseSoftWraps = "); isUseSoftWraps.print(printer); println()
      print("isWhitespacesShown = "); isWhitespacesShown.print(printer); println()
      print("isPaintGutterBackground = "); isPaintGutterBackground.print(printer); println()
      print("isShowingSpecialChars = "); isShowingSpecialChars.print(printer); println()
      print("isOneLineMode = "); isOneLineMode.print(printer); println()
      print("isRightMarginShown = "); isRightMarginShown.print(printer); println()
      print("isVirtualSpace = "); isVirtualSpace.print(printer); println()
      print("isWheelFontChangeEnabled = "); isWheelFontChangeEnabled.print(printer); println()
      print("isAdditionalPageAtBottom = "); isAdditionalPageAtBottom.print(printer); println()
      print("isHorizontalScrollBarVisible = "); isHorizontalScrollBarVisible.print(printer); println()
      print("isVerticalScrollBarVisible = "); isVerticalScrollBarVisible.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  @Suppress("UNCHECKED_CAST")
  override fun deepClone(): BeIdeaEditorSettings   {
    // Every property goes back through the constructor in declaration order. Because all of them
    // are primitives, the copy shares no mutable state with the original.
    return BeIdeaEditorSettings(
      additionalColumnsCount,
      additionalLinesCount,
      rightMargin,
      lineCursorWidth,
      isCaretRowShown,
      isFoldingOutlineShown,
      isIndentGuidesShown,
      isLineMarkerAreaShown,
      isLineNumbersShown,
      isUseSoftWraps,
      isWhitespacesShown,
      isPaintGutterBackground,
      isShowingSpecialChars,
      isOneLineMode,
      isRightMarginShown,
      isVirtualSpace,
      isWheelFontChangeEnabled,
      isAdditionalPageAtBottom,
      isHorizontalScrollBarVisible,
      isVerticalScrollBarVisible
    )
  }
}
