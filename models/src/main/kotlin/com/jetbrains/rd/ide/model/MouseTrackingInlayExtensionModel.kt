package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Markup model extension of an editor that takes the mouse events of its mouse-aware inlays (clicks, moves, exits) to
 * the backend.
 */
class MouseTrackingInlayExtensionModel private constructor(private val _sendMouseEvent: RdSignal<InlayMouseEvent>, key: String) :
  MarkupModelExtension(key) {
  companion object : IMarshaller<MouseTrackingInlayExtensionModel> {
    override val _type: KClass<MouseTrackingInlayExtensionModel> = MouseTrackingInlayExtensionModel::class
    override val id: RdId get() = RdId(-3120563187514299117L)

    /**
     * Reads in the same order that write uses: the rd id, then the key, then the signal. withId
     * gives the new instance the id it had on the sending side.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseTrackingInlayExtensionModel {
      val rdId = RdId.read(buffer)
      val key = buffer.readString()
      return MouseTrackingInlayExtensionModel(RdSignal.read(ctx, buffer, AbstractPolymorphic(InlayMouseEvent)), key).withId(rdId)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseTrackingInlayExtensionModel) {
      value.rdid.write(buffer)
      buffer.writeString(value.key)
      RdSignal.write(ctx, buffer, value._sendMouseEvent)
    }
  }

  val sendMouseEvent: ISignal<InlayMouseEvent> get() = _sendMouseEvent

  /**
   * Registers the signal as a bindable child named "sendMouseEvent", so it is bound together with
   * this extension.
   */
  init {
    bindableChildren.add("sendMouseEvent" to _sendMouseEvent)
  }

  /**
   * Public constructor. It makes a fresh signal whose events are read and written polymorphically
   * as InlayMouseEvent subtypes.
   */
  constructor(key: String) : this(RdSignal<InlayMouseEvent>(AbstractPolymorphic(InlayMouseEvent)), key)

  override fun print(printer: PrettyPrinter) {
    printer.println("MouseTrackingInlayExtensionModel (")
    printer.indent {
      print("sendMouseEvent = "); _sendMouseEvent.print(printer); println()
      print("key = "); key.print(printer); println()
    }
    printer.print(")")
  }

  /**
   * The clone gets a deep copy of the signal but keeps the same key.
   */
  override fun deepClone(): MouseTrackingInlayExtensionModel = MouseTrackingInlayExtensionModel(_sendMouseEvent.deepClonePolymorphic(), key)
}
