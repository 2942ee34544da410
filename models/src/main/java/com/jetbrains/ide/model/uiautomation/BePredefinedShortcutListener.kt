/*
 * Links a predefined BeCommonBehavior shortcut to a BeActionListener reaction signal that carries
 * BeData values, and supplies its marshaller, pretty printing and deep clone. The public
 * constructor creates a new signal, while the private one accepts an existing signal for read and
 * deepClone. On the wire the order is entity id, reaction signal, overrideDefault flag, then
 * shortcut. read and write must keep that order in step.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * shortcut is the only field added to BeActionListener; the reaction signal and overrideDefault
 * are handed to the base class.
 */
class BePredefinedShortcutListener private constructor (
  val shortcut : BeCommonBehavior,
  _reaction : RdSignal<BeData>,
  overrideDefault : Boolean = false
) : BeActionListener(_reaction, overrideDefault) {
  
    /**
     * Creates the reaction signal with a polymorphic BeData marshaller, so subtypes of BeData can
     * be fired through it.
     */
    constructor(shortcut: BeCommonBehavior, overrideDefault: Boolean = false)
      : this(shortcut, RdSignal<BeData>(AbstractPolymorphic(BeData)), overrideDefault)
  
  //companion
  
  companion object : IMarshaller<BePredefinedShortcutListener> {
    override val _type: KClass<BePredefinedShortcutListener> = BePredefinedShortcutListener::class
    // Type id that both sides must share for polymorphic reads to pick this marshaller.
    override val id: RdId get() = RdId(6743411934600030614)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePredefinedShortcutListener  {
      val _id = RdId.read(buffer)
      // The signal is rebuilt with the same polymorphic BeData marshaller that the public
      // constructor uses.
      val _reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData))
      val overrideDefault = buffer.readBool()
      // shortcut comes last because write puts it after the overrideDefault flag.
      val shortcut = buffer.readEnum<BeCommonBehavior>()
      return BePredefinedShortcutListener(shortcut, _reaction, overrideDefault).withId(_id)
    }
    
    // Mirrors read: id, signal, flag, enum; reordering any one of these breaks reading.
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePredefinedShortcutListener)  {
      value.rdid.write(buffer)
      RdSignal.write(ctx, buffer, value._reaction)
      buffer.writeBool(value.overrideDefault)
      buffer.writeEnum(value.shortcut)
    }
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BePredefinedShortcutListener (")
    printer.indent {
      printListenerFields(this@BePredefinedShortcutListener, printer, this)
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BePredefinedShortcutListener   {
    // Only the signal is deep-cloned; shortcut and overrideDefault are passed through, and no
    // withId is applied, so the clone does not take this rdid.
    return BePredefinedShortcutListener(
      shortcut,
      _reaction.deepClonePolymorphic(),
      overrideDefault
    )
  }
  /**
   * Prints each name through the indented printer and its value through printer, one field per
   * line.
   */
  private fun printListenerFields(listener: BePredefinedShortcutListener, printer: PrettyPrinter, indent: PrettyPrinter) {
    indent.print("shortcut = ")
    listener.shortcut.print(printer)
    indent.println()
    indent.print("reaction = ")
    listener._reaction.print(printer)
    indent.println()
    indent.print("overrideDefault = ")
    listener.overrideDefault.print(printer)
    indent.println()
  }
}
