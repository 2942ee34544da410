/*
 * Models a notification control that is shared over the rd protocol. On top of the inherited
 * BeControl properties, it carries a polymorphic presentation control, a toolbar, an observable
 * list of links and three fixed settings: type, border flag and close behaviour. The companion
 * object is the marshaller, and it writes and reads every field in one fixed order, so its read
 * and write methods have to change together. The init block registers the three child models as
 * bindable children. The public secondary constructor creates fresh reactive members with
 * defaults, so callers supply only the content and the settings.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A class to display notifications
 *
 * @param type Type of the notification
 * @param hasBorder Whether the notification should have a border
 * @param closeAction Action to close the notification
 */
class BeNotification private constructor(
    val presentation: BeControl,

    val toolbar: BeToolbar,

    private val _links: RdList<BeLink>,

    val type: BeNotificationType = BeNotificationType.DEFAULT,

    val hasBorder: Boolean = false,

    val closeAction: BeNotificationClose = BeNotificationClose.CLOSE,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {
    
    /**
     * Lets the class itself serve as its marshaller, in the same way BeLink is passed as the
     * element marshaller to RdList further down.
     */
    companion object : IMarshaller<BeNotification> {
        override val _type: KClass<BeNotification> = BeNotification::class
        /**
         * Constant identifier for this type, built anew on each access; both ends rely on the same
         * value to recognise a BeNotification in polymorphic data.
         */
        override val id: RdId get() = RdId(+8008677178032933825)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeNotification  {
            // The entity id comes first, then the eight inherited BeControl members, then this
            // class's own fields; the order mirrors write exactly, and a read moved out of place
            // would misinterpret every later value in the buffer.
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The tooltip uses the nullable string serializer, so a missing tooltip round-trips as
            // null rather than as some string value.
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Presentation is declared as BeControl, so it is read polymorphically and the actual
            // subclass is taken from the buffer; toolbar and links have fixed types and use their
            // own readers.
            val presentation = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val toolbar = BeToolbar.read(ctx, buffer)
            val links = RdList.read(ctx, buffer, BeLink)
            val type = buffer.readEnum<BeNotificationType>()
            val hasBorder = buffer.readBool()
            val closeAction = buffer.readEnum<BeNotificationClose>()
            // withId gives the new instance the id that was read first, so it keeps the identity
            // it had on the writing side.
            return BeNotification(presentation, toolbar, links, type, hasBorder, closeAction, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
        }
        
        
        /**
         * Writes in the same order that read consumes: id, inherited members, presentation,
         * toolbar, links, then the three plain values.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeNotification)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            BeToolbar.write(ctx, buffer, value.toolbar)
            RdList.write(ctx, buffer, value._links)
            // type, hasBorder and closeAction are plain vals, not reactive properties, so they are
            // sent once with the object and cannot change afterwards.
            buffer.writeEnum(value.type)
            buffer.writeBool(value.hasBorder)
            buffer.writeEnum(value.closeAction)
        }
        
        
        /**
         * Shared by read and by the secondary constructor; the nullable variant wraps the string
         * marshaller so that tooltip may carry null.
         */
        private  val __StringSerializer = FrameworkMarshallers.String
        private  val __StringNullableSerializer = __StringSerializer.nullable()
        
    }
    
    /**
     * Exposes the private RdList as a mutable viewable list, so callers can add or remove links
     * and observe those changes without seeing the RdList type.
     */
    val links: IMutableViewableList<BeLink> get() = _links
    
    //initializer
    init {
        // Registers presentation, toolbar and links in bindableChildren under fixed names, so they
        // are bound along with the notification.
        bindableChildren.add("presentation" to presentation)
        bindableChildren.add("toolbar" to toolbar)
        bindableChildren.add("links" to _links)
    }
    
    //secondary constructor
    constructor(
        presentation: BeControl,
        toolbar: BeToolbar,
        type: BeNotificationType = BeNotificationType.DEFAULT,
        hasBorder: Boolean = false,
        closeAction: BeNotificationClose = BeNotificationClose.CLOSE
    ) : this(
        presentation,
        toolbar,
        RdList<BeLink>(BeLink),
        type,
        hasBorder,
        closeAction,
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints this class's own fields first and the inherited ones after, one per line inside
        // an indented block, then closes the parenthesis.
        printer.println("BeNotification (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
            print("toolbar = "); toolbar.print(printer); println()
            print("links = "); _links.print(printer); println()
            print("type = "); type.print(printer); println()
            print("hasBorder = "); hasBorder.print(printer); println()
            print("closeAction = "); closeAction.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeNotification   {
        // Reactive members, presentation and toolbar are cloned deeply and polymorphically; the
        // enums and the Boolean are immutable and are reused as they are.
        return BeNotification(
            presentation.deepClonePolymorphic(),
            toolbar.deepClonePolymorphic(),
            _links.deepClonePolymorphic(),
            type,
            hasBorder,
            closeAction,
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
}
