/*
 * Describes one code vision provider as an object that both ends of an rd protocol can share. It
 * holds fixed descriptive values set at construction, plus four reactive members that can change
 * or fire after binding. The companion marshaller turns the whole object, reactive members
 * included, into buffer bytes and back, and it must use the same field order in both directions.
 * The init block registers the reactive members as bindable children, so they are bound along with
 * this model. Ordering constraints form a polymorphic list whose elements are the Before and After
 * subtypes or an unknown placeholder.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private. Outside callers use the secondary constructor, while read
 * and deepClone pass in reactive members they have already built.
 */
class CodeVisionProviderModel private constructor(
  val displayName: String,
  val orderingConstraints: List<CodeVisionRelativeOrdering>,
  val anchor: CodeVisionAnchorKind,
  val groupId: String,
  private val _isEnabled: RdOptionalProperty<Boolean>,
  private val _clicked: RdSignal<CodeVisionProviderClickedArguments>,
  private val _extraActionClicked: RdSignal<CodeVisionExtraActionClickedArguments>,
  private val _popup: RdOptionalProperty<CodeVisionPopupModel>
) : RdBindableBase() {
  companion object : IMarshaller<CodeVisionProviderModel> {
    override val _type: KClass<CodeVisionProviderModel> = CodeVisionProviderModel::class
    
    /**
     * Fixed type identifier for this marshaller. It is part of the wire format, so the reading and
     * writing sides must agree on it.
     */
    override val id: RdId get() = RdId(7914095079935599600L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionProviderModel {
      // The entity id comes first, mirroring write. It is put back with withId, so the rebuilt
      // object keeps the identity it was written with.
      val rdid = RdId.read(buffer)
      val displayName = buffer.readString()
      // Each element is read by its own type id through the registered serializers.
      // CodeVisionRelativeOrdering is passed as the abstract declaration used when an id has no
      // registered subtype.
      val orderingConstraints = buffer.readList { ctx.serializers.readPolymorphic<CodeVisionRelativeOrdering>(ctx, buffer, CodeVisionRelativeOrdering) }
      val anchor = buffer.readEnum<CodeVisionAnchorKind>()
      val groupId = buffer.readString()
      // The reactive members are read in the same order write emits them: isEnabled, clicked,
      // extraActionClicked, popup. Swapping any pair here or in write misreads every later field.
      val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _clicked = RdSignal.read(ctx, buffer, CodeVisionProviderClickedArguments)
      val _extraActionClicked = RdSignal.read(ctx, buffer, CodeVisionExtraActionClickedArguments)
      val _popup = RdOptionalProperty.read(ctx, buffer, CodeVisionPopupModel)
      return CodeVisionProviderModel(displayName, orderingConstraints, anchor, groupId, _isEnabled, _clicked, _extraActionClicked, _popup).withId(rdid)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionProviderModel) {
      value.rdid.write(buffer)
      buffer.writeString(value.displayName)
      // Each element is written together with its type id, which is what lets read choose After,
      // Before or the unknown fallback per element.
      buffer.writeList(value.orderingConstraints) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v)  }
      buffer.writeEnum(value.anchor)
      buffer.writeString(value.groupId)
      RdOptionalProperty.write(ctx, buffer, value._isEnabled)
      RdSignal.write(ctx, buffer, value._clicked)
      RdSignal.write(ctx, buffer, value._extraActionClicked)
      RdOptionalProperty.write(ctx, buffer, value._popup)
    }
  }
  //fields
  val isEnabled: IOptProperty<Boolean> get() = _isEnabled
  val clicked: ISignal<CodeVisionProviderClickedArguments> get() = _clicked
  val extraActionClicked: ISignal<CodeVisionExtraActionClickedArguments> get() = _extraActionClicked
  val popup: IOptProperty<CodeVisionPopupModel> get() = _popup
  //initializer
  init {
    _isEnabled.optimizeNested = true
    
    // Registering each reactive member as a named child ties its binding to this model's binding.
    bindableChildren.add("isEnabled" to _isEnabled)
    bindableChildren.add("clicked" to _clicked)
    bindableChildren.add("extraActionClicked" to _extraActionClicked)
    bindableChildren.add("popup" to _popup)
  }
  //secondary constructor
  constructor(
    displayName: String,
    orderingConstraints: List<CodeVisionRelativeOrdering>,
    anchor: CodeVisionAnchorKind,
    groupId: String
  ) : this(
    displayName,
    orderingConstraints,
    anchor,
    groupId,
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdSignal<CodeVisionProviderClickedArguments>(CodeVisionProviderClickedArguments),
    RdSignal<CodeVisionExtraActionClickedArguments>(CodeVisionExtraActionClickedArguments),
    RdOptionalProperty<CodeVisionPopupModel>(CodeVisionPopupModel)
  )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // The reactive members are printed through their backing fields, one per line inside an
    // indented block.
    printer.println("CodeVisionProviderModel (")
    printer.indent {
      print("displayName = "); displayName.print(printer); println()
      print("orderingConstraints = "); orderingConstraints.print(printer); println()
      print("anchor = "); anchor.print(printer); println()
      print("groupId = "); groupId.print(printer); println()
      print("isEnabled = "); _isEnabled.print(printer); println()
      print("clicked = "); _clicked.print(printer); println()
      print("extraActionClicked = "); _extraActionClicked.print(printer); println()
      print("popup = "); _popup.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): CodeVisionProviderModel   {
    // The plain values, including the orderingConstraints list reference, are passed as they are.
    // Only the four reactive members are cloned.
    return CodeVisionProviderModel(
      displayName,
      orderingConstraints,
      anchor,
      groupId,
      _isEnabled.deepClonePolymorphic(),
      _clicked.deepClonePolymorphic(),
      _extraActionClicked.deepClonePolymorphic(),
      _popup.deepClonePolymorphic()
    )
  }
}
