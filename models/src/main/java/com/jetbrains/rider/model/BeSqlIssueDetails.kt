/*
 * BeSqlIssueDetails is a remote-protocol model that adds no members of its own to BeIssueDetails.
 * Its companion object turns the full set of inherited reactive properties and signals into a byte
 * stream and back, in one fixed field order. read consumes fields in exactly the order write
 * produces them, so any change to one must be made to the other in the same position. The public
 * constructor builds fresh default properties. print and deepClone walk the same fields in the
 * same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private so that every property and signal arrives already built: read passes
 * deserialized instances and deepClone passes cloned ones. All of them are forwarded unchanged to
 * BeIssueDetails.
 */
class BeSqlIssueDetails private constructor(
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
    _visible: RdOptionalProperty<ControlVisibility>
) : BeIssueDetails(
    projectId,
    aiIcon,
    _isAssistantAvailable,
    _data,
    _wordWrap,
    _scrollTo,
    _stacktraceNext,
    _stacktracePrevious,
    _stacktraceLinkNavigated,
    _issueHelpLinkNavigate,
    _explainWithAi,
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
     * The companion is the IMarshaller for this type. It holds the serializers shared by read,
     * write and the default constructor.
     */
    companion object : IMarshaller<BeSqlIssueDetails> {
        override val _type: KClass<BeSqlIssueDetails> = BeSqlIssueDetails::class
        /**
         * The type id is a fixed constant that the marshaller reports for this class. The same
         * value must be used wherever this type is written and read, or polymorphic reads will not
         * resolve to this marshaller.
         */
        override val id: RdId get() = RdId(4289268313123257729L)
        /**
         * The data serializer is polymorphic and nullable, so it can carry any IssueDetailsData
         * subtype or null. The default constructor relies on this by starting data at null.
         */
        private val issueDetailsDataNullableSerializer: ISerializer<IssueDetailsData?> = AbstractPolymorphic(IssueDetailsData).nullable()
        private val stringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        /**
         * The tooltip needs a nullable string serializer because it defaults to null. controlId
         * uses the non-null stringSerializer above and defaults to an empty string instead.
         */
        private val stringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSqlIssueDetails  {
            // The model's own RdId is the first thing in the stream, matching the first step of
            // write. It is reapplied through withId on the return line so the rebuilt object keeps
            // the identity it was sent with.
            val _id = RdId.read(buffer)
            val projectId = RdProjectId.read(ctx, buffer)
            // aiIcon is read polymorphically, so the stream selects the concrete IconModel
            // subtype. The cast throws ClassCastException if the decoded value is not an
            // IconModel.
            val aiIcon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
            // From here on, each read call consumes exactly what the matching write call produced.
            // Inserting, removing or reordering one line here without the same change in write
            // shifts every later field, and the remaining reads decode the wrong bytes.
            val isAssistantAvailable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val data = RdProperty.read(ctx, buffer, issueDetailsDataNullableSerializer)
            val wordWrap = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val scrollTo = RdOptionalProperty.read(ctx, buffer, IssueDetailsScrollTo.marshaller)
            // The five signals in a row carry no payload, which is why the Void marshaller is
            // used. Only their order relative to write matters.
            val stacktraceNext = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val stacktracePrevious = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val stacktraceLinkNavigated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val issueHelpLinkNavigate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val explainWithAi = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // enabled, controlId and tooltip are RdProperty, which always holds a value. uniqueId,
            // dataId, focusable and visible are RdOptionalProperty, which may stay unset.
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The arguments must follow the private constructor's parameter order exactly.
            // Swapping two fields of the same type, such as the two Int ids, would compile and
            // silently misassign them.
            return BeSqlIssueDetails(projectId, aiIcon, isAssistantAvailable, data, wordWrap, scrollTo, stacktraceNext, stacktracePrevious, stacktraceLinkNavigated, issueHelpLinkNavigate, explainWithAi, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSqlIssueDetails)  {
            // write mirrors read step by step: RdId first, then projectId and aiIcon, then the
            // properties and signals in the same sequence.
            value.rdid.write(buffer)
            RdProjectId.write(ctx, buffer, value.projectId)
            // writePolymorphic records the concrete type along with the value, which is what lets
            // readPolymorphic pick the matching IconModel subtype on the other side.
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
        }
        
        
    }
    
    // Creates a model with freshly initialized default properties
    constructor(
        projectId: RdProjectId,
        aiIcon: IconModel
    ) : this(
        projectId,
        aiIcon,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<IssueDetailsData?>(null, issueDetailsDataNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<IssueDetailsScrollTo>(IssueDetailsScrollTo.marshaller),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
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
     * The output is a named, indented block with one line per field. It looks like
     * "BeSqlIssueDetails (", then indented lines such as "enabled = " followed by the property's
     * own printed form, then a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeSqlIssueDetails (")
        // Inside the indent block, print and println go to printer, so each line of fields is
        // indented one level under the header.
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
        // The closing parenthesis is printed without a trailing newline, so an enclosing printer
        // decides what follows it.
        printer.print(")")
    }
    /**
     * deepClone creates new copies of every property and signal through deepClonePolymorphic.
     * projectId and aiIcon are passed to the new object by reference, not cloned. Nothing here
     * calls withId, so the clone does not take the original's RdId from this method.
     */
    override fun deepClone(): BeSqlIssueDetails   {
        return BeSqlIssueDetails(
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
            _visible.deepClonePolymorphic()
        )
    }
}
