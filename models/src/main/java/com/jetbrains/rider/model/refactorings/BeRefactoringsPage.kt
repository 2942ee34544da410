/*
 * Describes a refactoring wizard page as an rd-framework model that can be sent between processes,
 * adding page content, an optional description, a prepared flag and a loaded signal to the
 * inherited page members. The companion object is the marshaller: read and write walk the same
 * fixed field order, so every field change has to be made in both. Both constructors, read and
 * deepClone all go through the private constructor, so the two init blocks run for every instance.
 * Pretty-printing and deep cloning follow the same set of fields.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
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
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes every reactive member already built, so read can pass in decoded
 * properties and deepClone can pass in cloned ones; new pages from code use the public constructor
 * below.
 */
class BeRefactoringsPage private constructor(
    val content: BeControl,
    val pageDescription: BeAbstractText?,
    private val _isPrepared: RdProperty<Boolean>,
    private val _loaded: RdSignal<Unit>,
    title: String,
    description: String,
    _continueEnabled: RdOptionalProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : AbstractPage(
    title,
    description,
    _continueEnabled,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {

    companion object : IMarshaller<BeRefactoringsPage> {
        override val _type: KClass<BeRefactoringsPage> = BeRefactoringsPage::class
        /**
         * A fixed identifier that the polymorphic serializers use to pick this marshaller; it must
         * match the value on the other side of the protocol.
         */
        override val id: RdId get() = RdId(-3572584264123824616)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeRefactoringsPage  {
            // The entity id comes first on the wire and is attached to the new page at the end of
            // read.
            val _id = RdId.read(buffer)
            // inherited fields are serialized before the page's own ones
            val title = buffer.readString()
            val description = buffer.readString()
            val continueEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, nullableStringSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Decoded polymorphically, so content can be any registered BeControl subtype, chosen
            // by the type tag written alongside it.
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) 
            // A presence marker is read first; the lambda runs only when a description was
            // written, otherwise pageDescription is null.
            val pageDescription = buffer.readNullable {  ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)  }
            val isPrepared = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val loaded = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Constructor parameters are ordered own-fields-first, unlike the wire order, so each
            // decoded value is passed by position to its matching slot.
            val res = BeRefactoringsPage(
                content,
                pageDescription,
                isPrepared,
                loaded,
                title,
                description,
                continueEnabled,
                enabled,
                controlId,
                uniqueId,
                dataId,
                focusable,
                tooltip,
                focus,
                visible
            )
            // withId gives the rebuilt page the id read from the buffer, so it stands for the same
            // entity as the page that was written.
            return res.withId(_id)
        }

        /**
         * Must write exactly the sequence that read consumes: id, title, description, the
         * inherited reactive members, then content, pageDescription, isPrepared, loaded. Adding,
         * dropping or reordering a line here without the same change in read shifts every later
         * field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeRefactoringsPage)  {
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            buffer.writeString(value.description)
            RdOptionalProperty.write(ctx, buffer, value._continueEnabled)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            // writeNullable writes the presence marker and calls the lambda only for a non-null
            // description, mirroring readNullable in read.
            buffer.writeNullable(value.pageDescription) {  ctx.serializers.writePolymorphic(ctx, buffer, it)  }
            RdProperty.write(ctx, buffer, value._isPrepared)
            RdSignal.write(ctx, buffer, value._loaded)
        }


        private val stringSerializer = FrameworkMarshallers.String
        /**
         * The nullable variant is used only for the tooltip, whose value may be null; controlId
         * uses the plain string marshaller.
         */
        private val nullableStringSerializer = FrameworkMarshallers.String.nullable()


        /**
         * Labels go to p and values to printer; print passes the same indented printer for both.
         * Own fields print before inherited ones here, unlike the wire order, so output order says
         * nothing about serialization order.
         */
        private fun printFields(what: BeRefactoringsPage, printer: PrettyPrinter, p: PrettyPrinter)  {
            p.print("content = ")
            what.content.print(printer)
            p.println()
            p.print("pageDescription = ")
            what.pageDescription.print(printer)
            p.println()
            p.print("isPrepared = ")
            what._isPrepared.print(printer)
            p.println()
            p.print("loaded = ")
            what._loaded.print(printer)
            p.println()
            p.print("title = ")
            what.title.print(printer)
            p.println()
            p.print("description = ")
            what.description.print(printer)
            p.println()
            p.print("continueEnabled = ")
            what._continueEnabled.print(printer)
            p.println()
            p.print("enabled = ")
            what._enabled.print(printer)
            p.println()
            p.print("controlId = ")
            what._controlId.print(printer)
            p.println()
            p.print("uniqueId = ")
            what._uniqueId.print(printer)
            p.println()
            p.print("dataId = ")
            what._dataId.print(printer)
            p.println()
            p.print("focusable = ")
            what._focusable.print(printer)
            p.println()
            p.print("tooltip = ")
            what._tooltip.print(printer)
            p.println()
            p.print("focus = ")
            what._focus.print(printer)
            p.println()
            p.print("visible = ")
            what._visible.print(printer)
            p.println()
        }
    }

    /**
     * Exposes the Rd implementations only through their reactive interfaces, so callers can read,
     * set and subscribe but not reach the rd-specific members.
     */
    val isPrepared: IProperty<Boolean> get() = _isPrepared
    val loaded: ISignal<Unit> get() = _loaded

    init {
        // Set in an init block so it holds however the page was built: public constructor, read or
        // deepClone.
        _isPrepared.optimizeNested = true
    }

    init {
        // Registers the page's own children by name so that binding the page also binds them; the
        // inherited members are not added here. pageDescription is added even when it is null.
        bindableChildren.add("content" to content)
        bindableChildren.add("pageDescription" to pageDescription)
        bindableChildren.add("isPrepared" to _isPrepared)
        bindableChildren.add("loaded" to _loaded)
    }

    /**
     * Builds a fresh page with default state: isPrepared false, enabled true, tooltip null, the
     * optional properties without a value and new unfired signals. Only content, description text
     * and title come from the caller.
     */
    constructor(
        content: BeControl,
        pageDescription: BeAbstractText?,
        title: String,
        description: String
    ) : this(
        content,
        pageDescription,
        RdProperty(false, FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Void),
        title,
        description,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", stringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, nullableStringSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )

    /**
     * Output is the type name and an opening parenthesis, then one indented line per field, then a
     * closing parenthesis with no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeRefactoringsPage (")
        printer.indent {
            BeRefactoringsPage.printFields(this@BeRefactoringsPage, printer, this)
        }
        printer.print(")")
    }

    /**
     * Every reactive member, the content and the optional description are deep-cloned
     * polymorphically, so the copy shares no property or signal with this page. The title and
     * description strings are passed through unchanged. The copy is built with the private
     * constructor, so both init blocks run on it again.
     */
    override fun deepClone(): BeRefactoringsPage   {
        return BeRefactoringsPage(
            content.deepClonePolymorphic(),
            pageDescription.deepClonePolymorphic(),
            _isPrepared.deepClonePolymorphic(),
            _loaded.deepClonePolymorphic(),
            title,
            description,
            _continueEnabled.deepClonePolymorphic(),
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
