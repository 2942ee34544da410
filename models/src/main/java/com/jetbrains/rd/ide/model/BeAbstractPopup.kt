/*
 * Defines a popup control model that is kept in sync with a remote peer through the rd protocol.
 * It combines fixed parts (content, optional title, two title toolbars, footer, settings) with
 * reactive properties and signals (position context, dialog result, minimum size, accept,
 * activation, load and resize events). Construction goes through a private constructor that
 * receives every member ready-made. The public constructor builds fresh members, and the companion
 * marshaller's read rebuilds them from a buffer. The companion's read and write must visit the
 * same fields in the same order: the eight inherited BeControl members first, then this class's
 * own.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The last eight parameters are handed to BeControl, so this class sees them only through the
 * inherited underscore-prefixed members used in print, deepClone and write.
 */
class BeAbstractPopup private constructor(
    private val projectId: RdProjectId?,
    val content: BePopupContent,
    val title: BeLabel?,
    val leftTitleToolbar: BeControl,
    val rightTitleToolbar: BeControl,
    val footer: BeControl,
    val settings: BeAbstractPopupSettings,
    private val _context: RdOptionalProperty<BePopupPositionContext>,
    private val _result: RdOptionalProperty<DialogResult>,
    private val _minimumSize: RdProperty<BeControlSize?>,
    private val _accept: RdSignal<Unit>,
    private val _activated: RdSignal<Unit>,
    private val _loaded: RdSignal<Unit>,
    private val _resize: RdSignal<BeControlSize>,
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
     * Each pair registers a child under a name so that binding the popup also binds that child;
     * projectId and settings are not registered and so stay plain values.
     */
    init {
        // Sets optimizeNested on these two properties only; their values (a dialog result and a
        // nullable size) are then handled as plain data rather than nested bindable entities.
        _result.optimizeNested = true
        _minimumSize.optimizeNested = true
        bindableChildren.add("content" to content)
        // title is nullable, so a null entry can be registered here.
        bindableChildren.add("title" to title)
        bindableChildren.add("leftTitleToolbar" to leftTitleToolbar)
        bindableChildren.add("rightTitleToolbar" to rightTitleToolbar)
        bindableChildren.add("footer" to footer)
        bindableChildren.add("context" to _context)
        bindableChildren.add("result" to _result)
        bindableChildren.add("minimumSize" to _minimumSize)
        bindableChildren.add("accept" to _accept)
        bindableChildren.add("activated" to _activated)
        bindableChildren.add("loaded" to _loaded)
        bindableChildren.add("resize" to _resize)
    }

    /**
     * Builds brand-new, unbound members: enabled starts true, controlId starts as an empty string,
     * tooltip and minimumSize start null, and the optional properties hold no value until one is
     * set.
     */
    constructor(projectId: RdProjectId?, content: BePopupContent, title: BeLabel?, leftTitleToolbar: BeControl, rightTitleToolbar: BeControl, footer: BeControl, settings: BeAbstractPopupSettings) : this(
        projectId,
        content,
        title,
        leftTitleToolbar,
        rightTitleToolbar,
        footer,
        settings,
        RdOptionalProperty<BePopupPositionContext>(AbstractPolymorphic(BePopupPositionContext)),
        RdOptionalProperty<DialogResult>(DialogResult.marshaller),
        RdProperty<BeControlSize?>(null, beControlSizeNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<BeControlSize>(AbstractPolymorphic(BeControlSize)),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", stringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, stringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )

    /**
     * projectId is private and exposed read-only through this function; the properties below
     * expose the private rd members only through the reactive interfaces.
     */
    fun getProjectId(): RdProjectId? = projectId
    val context: IOptProperty<BePopupPositionContext> get() = _context
    val result: IOptProperty<DialogResult> get() = _result
    val minimumSize: IProperty<BeControlSize?> get() = _minimumSize
    val accept: ISignal<Unit> get() = _accept
    val activated: ISignal<Unit> get() = _activated
    val loaded: ISignal<Unit> get() = _loaded
    val resize: ISignal<BeControlSize> get() = _resize
    /**
     * Prints every member, inherited ones included, as one indented "name = value" line each
     * between "BeAbstractPopup (" and ")", writing through the shared printer.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeAbstractPopup (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("content = "); content.print(printer); println()
            print("title = "); title.print(printer); println()
            print("leftTitleToolbar = "); leftTitleToolbar.print(printer); println()
            print("rightTitleToolbar = "); rightTitleToolbar.print(printer); println()
            print("footer = "); footer.print(printer); println()
            print("settings = "); settings.print(printer); println()
            print("context = "); _context.print(printer); println()
            print("result = "); _result.print(printer); println()
            print("minimumSize = "); _minimumSize.print(printer); println()
            print("accept = "); _accept.print(printer); println()
            print("activated = "); _activated.print(printer); println()
            print("loaded = "); _loaded.print(printer); println()
            print("resize = "); _resize.print(printer); println()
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

    /**
     * Returns a new popup whose child controls and reactive members are each copied with
     * deepClonePolymorphic, so the copy starts unbound and apart from this instance; projectId and
     * settings are passed in as the same references.
     */
    override fun deepClone(): BeAbstractPopup {
        return BeAbstractPopup(
            projectId,
            content.deepClonePolymorphic(),
            title.deepClonePolymorphic(),
            leftTitleToolbar.deepClonePolymorphic(),
            rightTitleToolbar.deepClonePolymorphic(),
            footer.deepClonePolymorphic(),
            settings,
            _context.deepClonePolymorphic(),
            _result.deepClonePolymorphic(),
            _minimumSize.deepClonePolymorphic(),
            _accept.deepClonePolymorphic(),
            _activated.deepClonePolymorphic(),
            _loaded.deepClonePolymorphic(),
            _resize.deepClonePolymorphic(),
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

    /**
     * The companion doubles as the marshaller for this type, so ctx.serializers can read and write
     * a popup wherever one appears polymorphically.
     */
    companion object : IMarshaller<BeAbstractPopup> {
        override val _type: KClass<BeAbstractPopup> = BeAbstractPopup::class
        /**
         * The fixed id tags this type on the wire; the peer must use the same value, or
         * polymorphic reads cannot resolve the type.
         */
        override val id: RdId get() = RdId(-2109125605448421996L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractPopup  {
            // The entity id comes first, mirroring value.rdid.write in write, and is reattached
            // after construction.
            val eId = RdId.read(buffer)
            // Inherited BeControl members are read before the popup's own; every read must match
            // the order and marshaller of its counterpart in write, or all later fields are
            // misread.
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // readNullable pairs with writeNullable: a presence marker comes first, and the inner
            // read runs only when a value was written, otherwise null is returned.
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            // Content and the three control slots are read polymorphically, so the concrete
            // subclass is taken from the buffer rather than fixed by the declared type.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BePopupContent.Companion)
            val title = buffer.readNullable { BeLabel.read(ctx, buffer) }
            val leftTitleToolbar = ctx.serializers.readPolymorphic(ctx, buffer, BeControl.Companion)
            val rightTitleToolbar = ctx.serializers.readPolymorphic(ctx, buffer, BeControl.Companion)
            // The value read here fills the footer parameter of the constructor, matching the slot
            // where write stores value.footer.
            val buttons = ctx.serializers.readPolymorphic(ctx, buffer, BeControl.Companion)
            val settings = BeAbstractPopupSettings.read(ctx, buffer)
            val context = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BePopupPositionContext))
            val result = RdOptionalProperty.read(ctx, buffer, DialogResult.marshaller)
            // Uses the same nullable marshaller as the public constructor, so a null minimum size
            // written by the peer reads back as null.
            val minimumSize = RdProperty.read(ctx, buffer, beControlSizeNullableSerializer)
            val accept = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val activated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val loaded = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val resize = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeControlSize))
            // The private constructor keeps the members just read instead of creating defaults, so
            // their deserialized state and ids survive.
            val _result = BeAbstractPopup(projectId,content,title,leftTitleToolbar,rightTitleToolbar,buttons,settings, context, result, minimumSize, accept, activated, loaded, resize,enabled,controlId,uniqueId,dataId,focusable,tooltip,focus,visible)
            // withId gives the rebuilt popup the id read at the start, so both sides refer to the
            // same entity; the cast is needed because withId is generic.
            return _result.withId(eId) as BeAbstractPopup
        }

        /**
         * Mirrors read field for field; adding, removing or reordering a write here needs the same
         * change in read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractPopup)  {
            // Writes the entity id before any field, the first thing read expects.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // A null projectId or title writes only the absence marker, and the lambda is skipped.
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            buffer.writeNullable(value.title) { BeLabel.write(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.leftTitleToolbar)
            ctx.serializers.writePolymorphic(ctx, buffer, value.rightTitleToolbar)
            // The footer goes in the last control slot, which read hands to the constructor's
            // footer parameter.
            ctx.serializers.writePolymorphic(ctx, buffer, value.footer)
            BeAbstractPopupSettings.write(ctx, buffer, value.settings)
            // The reactive members are written as rd entities with their own marshallers, matching
            // the marshallers passed to the reads above.
            RdOptionalProperty.write(ctx, buffer, value._context)
            RdOptionalProperty.write(ctx, buffer, value._result)
            RdProperty.write(ctx, buffer, value._minimumSize)
            RdSignal.write(ctx, buffer, value._accept)
            RdSignal.write(ctx, buffer, value._activated)
            RdSignal.write(ctx, buffer, value._loaded)
            RdSignal.write(ctx, buffer, value._resize)
        }

        /**
         * Shared marshaller instances; nullable() wraps a marshaller so that null is written and
         * read as well, used both in the public constructor and in read.
         */
        private val beControlSizeNullableSerializer = AbstractPolymorphic(BeControlSize).nullable()
        private val stringSerializer = FrameworkMarshallers.String
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
}
