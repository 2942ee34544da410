/*
 * Declares BeAllocationIssueDetails, a subtype of BeIssueDetails whose companion object acts as
 * its marshaller. An instance holds a project id, an icon and a set of reactive properties and
 * signals, all handed unchanged to the base class. The companion's write and read move these
 * members through a buffer in one fixed order. read rebuilds an instance through the private
 * constructor and tags it with the id written first. print renders every member through a
 * PrettyPrinter, and deepClone builds a copy with each reactive member cloned.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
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
 * The private constructor takes already-built properties and signals so that read and deepClone
 * can inject them with their state. The public constructor instead creates fresh ones: enabled
 * starts true, controlId starts as an empty string, data and tooltip start null, and every
 * RdOptionalProperty starts with no value.
 */
class BeAllocationIssueDetails private constructor(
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
  //constructor
  constructor(projectId: RdProjectId, aiIcon: IconModel) : this(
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
        RdOptionalProperty(ControlVisibility.marshaller)
    )

  //companion
  
  companion object : IMarshaller<BeAllocationIssueDetails> {
    // Type id of this marshaller, returned as a fixed constant; it is not derived from the class
    // at runtime.
    override val id: RdId get() = RdId(7812766671320903551)
    
    // The annotation only silences unchecked-cast warnings in read, such as the cast of the
    // polymorphic icon result.
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAllocationIssueDetails {
      // The id comes first because write emits value.rdid before any field; it is held until the
      // instance exists and then attached by withId.
      val _id = RdId.read(buffer)
      val projectId = RdProjectId.read(ctx, buffer)
      // The icon is read polymorphically, so ctx.serializers picks the concrete IconModel subtype
      // from the buffer, with IconModel.Companion passed as the abstract marshaller.
      val aiIcon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel.Companion) as IconModel
      // Each property and signal below is read with the same marshaller the public constructor
      // gives it, so that decoded values match what the other side wrote.
      val isAssistantAvailable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val data = RdProperty.read(ctx, buffer, __IssueDetailsDataNullableSerializer)
      val wordWrap = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val scrollTo = RdOptionalProperty.read(ctx, buffer, IssueDetailsScrollTo.marshaller)
      val stacktraceNext = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val stacktracePrevious = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val stacktraceLinkNavigated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val issueHelpLinkNavigate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val explainWithAi = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      // From here on the members belong to the general control state (enabled, ids, focus,
      // tooltip, visibility) that the base class also receives.
      val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // The private constructor is used so the decoded properties keep their read values instead
      // of the public constructor's defaults.
      val res = BeAllocationIssueDetails(
        projectId,
        aiIcon,
        isAssistantAvailable,
        data,
        wordWrap,
        scrollTo,
        stacktraceNext,
        stacktracePrevious,
        stacktraceLinkNavigated,
        issueHelpLinkNavigate,
        explainWithAi,
        enabled,
        controlId,
        uniqueId,
        dataId,
        focusable,
        tooltip,
        focus,
        visible
      )
      // withId stamps the new instance with the id read first, so the instance carries the same id
      // that write took from value.rdid.
      return res.withId(_id)
    }
    
    // Must emit exactly the sequence read consumes. For example, swapping wordWrap and scrollTo
    // would make read decode the scroll value with the Bool marshaller and shift every later
    // field.
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAllocationIssueDetails) {
      value.rdid.write(buffer)
      RdProjectId.write(ctx, buffer, value.projectId)
      // The polymorphic writer records the icon's concrete type along with its data, which is what
      // lets read restore the right subtype.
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
    
    //fields
    private val `__IssueDetailsDataNullableSerializer` = AbstractPolymorphic(IssueDetailsData).nullable()
    // Non-null string marshaller, used for controlId, whose default is an empty string rather than
    // null.
    private val `__StringSerializer` = FrameworkMarshallers.String
    // Nullable variant, used for tooltip, which starts as null in the public constructor.
    private val `__StringNullableSerializer` = FrameworkMarshallers.String.nullable()
    // Reports this class as the marshalled type, matching the type parameter of IMarshaller.
    override val _type: KClass<BeAllocationIssueDetails> = BeAllocationIssueDetails::class
  }
  /**
   * Prints the class name, then one "name = value" line per member inside an indented block; names
   * are shown without the leading underscore of the backing fields.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("BeAllocationIssueDetails (")
    // Inside indent the receiver is the same printer, so the bare print and println calls write
    // into the indented block.
    printer.indent {
      print("projectId = ")
      projectId.print(printer)
      println()
      print("aiIcon = ")
      aiIcon.print(printer)
      println()
      print("isAssistantAvailable = ")
      _isAssistantAvailable.print(printer)
      println()
      print("data = ")
      _data.print(printer)
      println()
      print("wordWrap = ")
      _wordWrap.print(printer)
      println()
      print("scrollTo = ")
      _scrollTo.print(printer)
      println()
      print("stacktraceNext = ")
      _stacktraceNext.print(printer)
      println()
      print("stacktracePrevious = ")
      _stacktracePrevious.print(printer)
      println()
      print("stacktraceLinkNavigated = ")
      _stacktraceLinkNavigated.print(printer)
      println()
      print("issueHelpLinkNavigate = ")
      _issueHelpLinkNavigate.print(printer)
      println()
      print("explainWithAi = ")
      _explainWithAi.print(printer)
      println()
      print("enabled = ")
      _enabled.print(printer)
      println()
      print("controlId = ")
      _controlId.print(printer)
      println()
      print("uniqueId = ")
      _uniqueId.print(printer)
      println()
      print("dataId = ")
      _dataId.print(printer)
      println()
      print("focusable = ")
      _focusable.print(printer)
      println()
      print("tooltip = ")
      _tooltip.print(printer)
      println()
      print("focus = ")
      _focus.print(printer)
      println()
      print("visible = ")
      _visible.print(printer)
      println()
    }
    // The closing parenthesis is printed without a newline, leaving the caller to decide what
    // follows.
    printer.print(")")
  }
  
  //deepClone
  override fun deepClone(): BeAllocationIssueDetails {
    // projectId and aiIcon are passed as the same references, while every property and signal goes
    // through deepClonePolymorphic. Unlike read, no withId call follows, so the copy does not take
    // this instance's id.
    return BeAllocationIssueDetails(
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
