/*
 * Defines a notification-panel hyperlink whose click is delivered through a reactive signal of
 * Unit, on top of the abstract hyperlink that holds the text and two flags. The companion
 * marshaller writes the id, the text, both flags and then the signal, and read must consume them
 * in exactly that order. The signal is registered as a bindable child when the model is built, so
 * it is bound together with the model. The public clicked property exposes the signal only through
 * the ISignal interface.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NotificationPanelCallbackHyperlinkModel private constructor(
  private val _clicked: RdSignal<Unit>,
  text: String,
  closeAfterClick: Boolean,
  showInIntentionMenu: Boolean
) : NotificationPanelHyperlinkModel(text, closeAfterClick, showInIntentionMenu)
{
  
  init {
    // Registers the signal under the key clicked so that binding this model also binds the signal;
    // without this entry the signal would stay unbound while the model is bound.
    bindableChildren.add("clicked" to _clicked)
  }
  
  companion object : IMarshaller<NotificationPanelCallbackHyperlinkModel> {
    override val _type: KClass<NotificationPanelCallbackHyperlinkModel> = NotificationPanelCallbackHyperlinkModel::class
    override val id: RdId get() = RdId(-8281959439763060306)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationPanelCallbackHyperlinkModel  {
      val _id = RdId.read(buffer)
      val text = buffer.readString()
      val closeAfterClick = buffer.readBool()
      val showInIntentionMenu = buffer.readBool()
      // The signal is read last, after the two booleans, mirroring the order used by write below.
      val clicked = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      // The id read first is attached with withId, so the rebuilt model keeps the identity it had
      // on the writing side.
      return NotificationPanelCallbackHyperlinkModel(clicked, text, closeAfterClick, showInIntentionMenu).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationPanelCallbackHyperlinkModel)  {
      value.rdid.write(buffer)
      buffer.writeString(value.text)
      buffer.writeBool(value.closeAfterClick)
      buffer.writeBool(value.showInIntentionMenu)
      // Any change to the field order here has to be made in read as well, or the fields after the
      // change would be decoded from the wrong bytes.
      RdSignal.write(ctx, buffer, value._clicked)
    }
    
    
  }
  //fields
  val clicked: ISignal<Unit> get() = _clicked
  //secondary constructor
  constructor(
    text: String,
    closeAfterClick: Boolean,
    showInIntentionMenu: Boolean
  ) : this(
    RdSignal<Unit>(FrameworkMarshallers.Void),
    text,
    closeAfterClick,
    showInIntentionMenu
  )
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("NotificationPanelCallbackHyperlinkModel (")
    printer.indent {
      print("clicked = "); _clicked.print(printer); println()
      print("text = "); text.print(printer); println()
      print("closeAfterClick = "); closeAfterClick.print(printer); println()
      print("showInIntentionMenu = "); showInIntentionMenu.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): NotificationPanelCallbackHyperlinkModel   {
    // The clone gets a deep-cloned signal of its own, while the text and both flags are passed as
    // they are.
    return NotificationPanelCallbackHyperlinkModel(_clicked.deepClonePolymorphic(), text, closeAfterClick, showInIntentionMenu)
  }
}
