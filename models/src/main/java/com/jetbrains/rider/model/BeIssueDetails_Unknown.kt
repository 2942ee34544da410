/*
 * Stands in for a BeIssueDetails whose concrete type is identified only by an RdId, and keeps any
 * bytes it could not map to fields. It carries the same project id, icon, properties and signals
 * as the base class, plus that id and those bytes. It can be printed, deep-cloned and written out
 * again, but not read. When written, the bytes follow the known fields, so they are sent on
 * unchanged.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor receives every reactive member already built, passes them all to
 * BeIssueDetails, and keeps unknownId and unknownBytes as its own values.
 */
class BeIssueDetails_Unknown(
    projectId: RdProjectId,
    aiIcon: IconModel,
    _isAssistantAvailable: RdOptionalProperty<Boolean>,
    _data: RdProperty<IssueDetailsData?>,
    _wordWrap: RdOptionalProperty<Boolean>,
    _scrollTo: RdOptionalProperty<IssueDetailsScrollTo>,
    _stacktraceNext: RdSignal<Unit>,
    _stacktracePrevious: RdSignal<Unit>,
    _stacktraceLinkNavigated: RdSignal<Unit>,
    _issueHelpLinkNavigate: RdSignal<Unit>,
    _explainWithAi: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeIssueDetails(projectId, aiIcon, _isAssistantAvailable, _data, _wordWrap, _scrollTo, _stacktraceNext,
        _stacktracePrevious, _stacktraceLinkNavigated, _issueHelpLinkNavigate, _explainWithAi, _enabled, _controlId,
        _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {

    /**
     * Builds fresh members from marshallers alone. The defaults are: enabled is true, controlId is
     * an empty string, and data and tooltip are null. The optional properties and the signals get
     * only their marshallers, so no value is set on them here.
     */
    constructor(
        projectId: RdProjectId,
        aiIcon: IconModel,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        projectId,
        aiIcon,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __IssueDetailsDataNullableSerializer),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(IssueDetailsScrollTo.marshaller),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller),
        unknownId,
        unknownBytes
    )

    /**
     * Prints each member under its public name, without the leading underscore. Neither unknownId
     * nor unknownBytes appears in this output, so two instances that differ only in those print
     * the same.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeIssueDetails_Unknown (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("aiIcon = "); aiIcon.print(printer); println()
            print("isAssistantAvailable = "); _isAssistantAvailable.print(printer); println()
            print("data = "); _data.print(printer); println()
            print("wordWrap = "); _wordWrap.print(printer); println()
            print("scrollTo = "); _scrollTo.print(printer); println()
            print("stacktraceNext = "); _stacktraceNext.print(printer); println()
            print("stacktracePrevious = "); _stacktracePrevious.print(printer); println()
            print("stacktraceLinkNavigated = "); _stacktraceLinkNavigated.print(printer); println()
            print("issueHelpLinkNavigate = "); _issueHelpLinkNavigate.print(printer); println()
            print("explainWithAi = "); _explainWithAi.print(printer); println()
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
     * Each property and signal is copied through deepClonePolymorphic, so the clone gets its own
     * reactive members. The projectId, aiIcon, unknownId and the same unknownBytes array object
     * are passed straight through, so changing that array's contents affects both instances.
     */
    override fun deepClone(): BeIssueDetails_Unknown {
        return BeIssueDetails_Unknown(
            projectId,
            aiIcon,
            _isAssistantAvailable.deepClonePolymorphic(),
            _data.deepClonePolymorphic(),
            _wordWrap.deepClonePolymorphic(),
            _scrollTo.deepClonePolymorphic(),
            _stacktraceNext.deepClonePolymorphic(),
            _stacktracePrevious.deepClonePolymorphic(),
            _stacktraceLinkNavigated.deepClonePolymorphic(),
            _issueHelpLinkNavigate.deepClonePolymorphic(),
            _explainWithAi.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    /**
     * The companion is the marshaller for this class and is what the type's id and write logic are
     * looked up through.
     */
    companion object : IMarshaller<BeIssueDetails_Unknown> {
        override val _type: KClass<BeIssueDetails_Unknown> = BeIssueDetails_Unknown::class

        /**
         * The id is built anew on every access from a fixed constant, so every call returns an
         * equal RdId.
         */
        override val id: RdId get() = RdId(-9214534521730029078)

        /**
         * These serializers are used only by the secondary constructor, for the data, controlId
         * and tooltip properties it creates.
         */
        private val __IssueDetailsDataNullableSerializer = nullable(AbstractPolymorphic(IssueDetailsData))
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = nullable(FrameworkMarshallers.String)

        /**
         * Reading is refused with NotImplementedError, so an instance can only come from one of
         * the constructors or from deepClone, never from this marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIssueDetails_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")

        /**
         * Writes the instance's rdid first, then projectId and aiIcon, then each member in the
         * same order as the constructor parameters. Reordering, adding or dropping a step changes
         * the byte layout, and the side that parses this stream would no longer line up with it.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIssueDetails_Unknown) {
            value.rdid.write(buffer)
            RdProjectId.write(ctx, buffer, value.projectId)
            // The icon goes through the polymorphic writer, so its concrete type is recorded along
            // with its contents rather than assumed to be IconModel itself.
            ctx.serializers.writePolymorphic(ctx, buffer, value.aiIcon)
            RdOptionalProperty.write(ctx, buffer, value._isAssistantAvailable)
            RdProperty.write(ctx, buffer, value._data)
            RdOptionalProperty.write(ctx, buffer, value._wordWrap)
            RdOptionalProperty.write(ctx, buffer, value._scrollTo)
            RdSignal.write(ctx, buffer, value._stacktraceNext)
            RdSignal.write(ctx, buffer, value._stacktracePrevious)
            RdSignal.write(ctx, buffer, value._stacktraceLinkNavigated)
            RdSignal.write(ctx, buffer, value._issueHelpLinkNavigate)
            RdSignal.write(ctx, buffer, value._explainWithAi)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The held bytes are appended last, after every known field, so whatever content could
            // not be turned into fields is passed on as it was stored.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
