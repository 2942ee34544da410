package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Own fields precede the BeControl fields in the wire layout, matching the order they are read in
 * readUnknownInstance.
 */
abstract class BeIssueDetails(
    val projectId: RdProjectId,
    val aiIcon: IconModel,
    internal val _isAssistantAvailable: RdOptionalProperty<Boolean>,
    internal val _data: RdProperty<IssueDetailsData?>,
    internal val _wordWrap: RdOptionalProperty<Boolean>,
    internal val _scrollTo: RdOptionalProperty<IssueDetailsScrollTo>,
    internal val _stacktraceNext: RdSignal<Unit>,
    internal val _stacktracePrevious: RdSignal<Unit>,
    internal val _stacktraceLinkNavigated: RdSignal<Unit>,
    internal val _issueHelpLinkNavigate: RdSignal<Unit>,
    internal val _explainWithAi: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {

    companion object : IAbstractDeclaration<BeIssueDetails> {
        /**
         * Rebuilds a subtype this side has no class for. Reads must follow the exact write order:
         * own fields first, then the inherited BeControl ones. Reordering or skipping one shifts
         * every later read.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeIssueDetails {
            // Recorded before anything is read because size counts from this position, including
            // the id.
            val objectStartPosition = buffer.position
            // The id is read first and reattached through withId, so the rebuilt object keeps the
            // identity the sender gave it.
            val _id = RdId.read(buffer)
            val projectId = RdProjectId.read(ctx, buffer)
            // Read polymorphically, so any IconModel subtype is accepted.
            val aiIcon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            val _isAssistantAvailable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // data may be null and is polymorphic, so it accepts any IssueDetailsData subtype or
            // null.
            val _data = RdProperty.read(ctx, buffer, AbstractPolymorphic(IssueDetailsData).nullable())
            val _wordWrap = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _scrollTo = RdOptionalProperty.read(ctx, buffer, IssueDetailsScrollTo)
            val _stacktraceNext = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _stacktracePrevious = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _stacktraceLinkNavigated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _issueHelpLinkNavigate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _explainWithAi = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility)
            // Bytes the known fields left unread belong to the unknown subtype and are kept raw.
            // For example, start 100, size 40 and position 130 after the reads give a 10-byte
            // array. With no extra fields the array is empty.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeIssueDetails_Unknown(projectId, aiIcon, _isAssistantAvailable, _data, _wordWrap, _scrollTo, _stacktraceNext, _stacktracePrevious, _stacktraceLinkNavigated, _issueHelpLinkNavigate, _explainWithAi, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * Public views over the internal members, exposing only the reactive interfaces.
     */
    val isAssistantAvailable: IOptProperty<Boolean> get() = _isAssistantAvailable
    val data: IProperty<IssueDetailsData?> get() = _data
    val wordWrap: IOptProperty<Boolean> get() = _wordWrap
    val scrollTo: IOptProperty<IssueDetailsScrollTo> get() = _scrollTo
    val stacktraceNext: ISignal<Unit> get() = _stacktraceNext
    val stacktracePrevious: ISignal<Unit> get() = _stacktracePrevious
    val stacktraceLinkNavigated: ISignal<Unit> get() = _stacktraceLinkNavigated
    val issueHelpLinkNavigate: ISignal<Unit> get() = _issueHelpLinkNavigate
    val explainWithAi: ISignal<Unit> get() = _explainWithAi

    /**
     * Each own reactive member is registered under its name so it is bound together with this
     * control. The BeControl members go to the base constructor instead.
     */
    init {
        bindableChildren.add("isAssistantAvailable" to _isAssistantAvailable)
        bindableChildren.add("data" to _data)
        bindableChildren.add("wordWrap" to _wordWrap)
        bindableChildren.add("scrollTo" to _scrollTo)
        bindableChildren.add("stacktraceNext" to _stacktraceNext)
        bindableChildren.add("stacktracePrevious" to _stacktracePrevious)
        bindableChildren.add("stacktraceLinkNavigated" to _stacktraceLinkNavigated)
        bindableChildren.add("issueHelpLinkNavigate" to _issueHelpLinkNavigate)
        bindableChildren.add("explainWithAi" to _explainWithAi)
    }

    /**
     * Prints own fields, then the inherited ones, in the same order they are read.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeIssueDetails (")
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
}
