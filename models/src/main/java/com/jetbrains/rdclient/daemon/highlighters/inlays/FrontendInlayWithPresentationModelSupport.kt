/*
 * Supplies the editor-side pieces for presentation-carrying inlays. The support class creates a
 * `FrontendInlayWithPresentationModelHandler` for editors and none for documents alone. The file
 * also holds the user-data property that ties each highlighter to its inlay, and the lookup of the
 * events model from the markup model's extensions. Its central function recursively converts a
 * tree of protocol presentation models into platform `InlayPresentation` objects. Small helpers
 * copy a model with new offsets and turn AWT mouse events into protocol models.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.codeInsight.hints.InlayPresentationFactory
import com.intellij.codeInsight.hints.presentation.CenteredInsetValueProvider
import com.intellij.codeInsight.hints.presentation.DynamicInsetPresentation
import com.intellij.codeInsight.hints.presentation.IconPresentation
import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.InlayTextMetricsStorage
import com.intellij.codeInsight.hints.presentation.InsetPresentation
import com.intellij.codeInsight.hints.presentation.PillWithBackgroundPresentation
import com.intellij.codeInsight.hints.presentation.RoundCornersInsetValueProvider
import com.intellij.codeInsight.hints.presentation.RoundWithBackgroundBorderedPresentation
import com.intellij.codeInsight.hints.presentation.RoundWithBackgroundPresentation
import com.intellij.codeInsight.hints.presentation.ScaleAwarePresentationFactory
import com.intellij.codeInsight.hints.presentation.ScaledIconPresentation
import com.intellij.codeInsight.hints.presentation.SequencePresentation
import com.intellij.codeInsight.hints.presentation.SpacePresentation
import com.intellij.codeInsight.hints.presentation.TextInlayPresentation
import com.intellij.codeInsight.hints.presentation.TextInsetValueProvider
import com.intellij.codeInsight.hints.presentation.TextPlaceholderPresentation
import com.intellij.codeInsight.hints.presentation.WithAttributesPresentation
import com.intellij.codeInsight.hints.presentation.WithCursorOnHoverPresentation
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.BaseStaticDelegatePresentationModel
import com.jetbrains.rd.ide.model.CenteredDynamicInsetPresentationModel
import com.jetbrains.rd.ide.model.ChangeOnMouseEventPresentationModel
import com.jetbrains.rd.ide.model.ComponentRect
import com.jetbrains.rd.ide.model.ConstrainedInlayHighlighterModel
import com.jetbrains.rd.ide.model.DynamicInsetPresentationModel
import com.jetbrains.rd.ide.model.IconPresentationModel
import com.jetbrains.rd.ide.model.InlayPresentationModel
import com.jetbrains.rd.ide.model.InlayWithPresentationEventsModel
import com.jetbrains.rd.ide.model.InsetPresentationModel
import com.jetbrains.rd.ide.model.LineCenteredInsetModel
import com.jetbrains.rd.ide.model.MouseEventModel
import com.jetbrains.rd.ide.model.PillWithBackgroundPresentationModel
import com.jetbrains.rd.ide.model.PointModel
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.RoundCornersDynamicInsetPresentationModel
import com.jetbrains.rd.ide.model.RoundWithBackgroundBorderedPresentationModel
import com.jetbrains.rd.ide.model.RoundWithBackgroundPresentationModel
import com.jetbrains.rd.ide.model.ScaleAwareIconPresentationModel
import com.jetbrains.rd.ide.model.ScaledContainerPresentationModel
import com.jetbrains.rd.ide.model.ScaledIconPresentationModel
import com.jetbrains.rd.ide.model.ScaledInsetPresentationModel
import com.jetbrains.rd.ide.model.SequencePresentationModel
import com.jetbrains.rd.ide.model.SpacePresentationModel
import com.jetbrains.rd.ide.model.TextDynamicInsetPresentationModel
import com.jetbrains.rd.ide.model.TextInlayPresentationModel
import com.jetbrains.rd.ide.model.TextPlaceholderPresentationModel
import com.jetbrains.rd.ide.model.WithAttributesPresentationModel
import com.jetbrains.rd.ide.model.WithCursorOnHoverPresentationModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toCursor
import java.awt.Point
import java.awt.event.MouseEvent

open class FrontendInlayWithPresentationModelSupport : IProtocolHighlighterModelSupport {

    override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel, document: Document): IProtocolHighlighterModelHandler? {
        // Inlays need an editor, so no handler is created for a document without one.
        return null
    }

    override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel, editor: Editor): IProtocolHighlighterModelHandler? {
        // The handler needs `EditorImpl`, so any other `Editor` implementation makes this cast
        // throw.
        editor as EditorImpl
        val inlayEventsModel = markupModel.inlayWithPresentationEventsModel
        return FrontendInlayWithPresentationModelHandler(editor, project, inlayEventsModel)
    }
}

/**
 * The inlay created for a highlighter is kept in that highlighter's user data; the handler writes
 * it in `initialize` and reads it in `initialize` and `compare`.
 */
var RangeHighlighter.inlay: Inlay<*>? by userData()

/**
 * Resolved on each access through the markup model's frontend protocol extension, keyed by the
 * inlay-events extension key.
 */
@Suppress("UnstableApiUsage")
val RdMarkupModel.inlayWithPresentationEventsModel: InlayWithPresentationEventsModel
  get() = with(IFrontendProtocolMarkupExtension) { getExtension(InlayEventsModelExtension.INLAY_WITH_PRESENTATION_EVENTS_MODEL_EXTENSION_KEY) }

/**
 * Recursion descends only through `BaseStaticDelegatePresentationModel` and
 * `SequencePresentationModel`, so any other type yields false. For example, a sequence of a text
 * model and a `ChangeOnMouseEventPresentationModel` gives true, because `any` finds the second
 * element.
 */
private fun InlayPresentationModel.hasMouseEventHandler(): Boolean = when(this) {
  is ChangeOnMouseEventPresentationModel -> true
  is BaseStaticDelegatePresentationModel -> this.presentation.hasMouseEventHandler()
  is SequencePresentationModel -> this.presentations.any { it.hasMouseEventHandler() }
  else -> false
}

/**
 * Arguments are positional and must follow the generated constructor's order; only the two offsets
 * change.
 */
fun ConstrainedInlayHighlighterModel.move(startOffset: Int, endOffset: Int): ConstrainedInlayHighlighterModel {
  return ConstrainedInlayHighlighterModel(
    presentation,
    constraints,
    layer,
    isExactRange,
    documentVersion,
    isGreedyToLeft,
    isGreedyToRight,
    isThinErrorStripeMark,
    textToHighlight,
    textAttributesKey,
    id,
    properties,
    startOffset,
    endOffset
  )
}

/**
 * The first matching type check wins, so the `BaseStaticDelegatePresentationModel` branch near the
 * end only catches delegates not matched by an earlier check. Every `?: return null` exits the
 * whole function, so a single unconvertible node anywhere below makes the entire tree null.
 */
internal fun InlayPresentationModel.toPresentation(textMetricsStorage: InlayTextMetricsStorage, highlighterId: Long, inlayEventsModel: InlayWithPresentationEventsModel, scaleFactory: ScaleAwarePresentationFactory) : InlayPresentation? {
  val presentation : InlayPresentation?
  presentation =
    if (this is ChangeOnMouseEventPresentationModel) {
      // The closure receives the converted child, whether that child's subtree also handles mouse
      // events, the events model, this model and the highlighter id.
      FrontendInlayWithPresentationModelSupportToPresentationClosure(this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null, this.presentation.hasMouseEventHandler(), inlayEventsModel, this, highlighterId)
    }
    else if (this is WithCursorOnHoverPresentationModel) {
      WithCursorOnHoverPresentation(this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory)
                                      ?: return null,
                                    cursor.toCursor(), scaleFactory.editor)
    }
    else if (this is TextInlayPresentationModel) {
      TextInlayPresentation(textMetricsStorage, isSmall, text)
    }
    else if (this is SequencePresentationModel) {
      // `map` is inline, so `return null` inside the lambda returns from `toPresentation` itself.
      // A sequence of a text model and an unsupported model therefore converts to null, not to a
      // shorter sequence.
      SequencePresentation(presentations.map { it.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null })
    }
    else if (this is TextPlaceholderPresentationModel) {
      TextPlaceholderPresentation(length, textMetricsStorage, isSmall)
    }
    else if (this is SpacePresentationModel) {
      SpacePresentation(width, height)
    }
    else if (this is DynamicInsetPresentationModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null
      // A subtype not listed here falls back to the closure provider, which only gets the metrics
      // storage.
      val provider = when (this) {
        is CenteredDynamicInsetPresentationModel -> CenteredInsetValueProvider(presentation, textMetricsStorage, left)
        is TextDynamicInsetPresentationModel -> TextInsetValueProvider(textMetricsStorage, isSmall)
        is RoundCornersDynamicInsetPresentationModel -> RoundCornersInsetValueProvider(presentation, rightCornerRadius)
        else -> FrontendInlayWithPresentationModelSupportToPresentationValueProviderClosure(textMetricsStorage)
      }
      DynamicInsetPresentation(presentation, provider)
    }
    else if (this is WithAttributesPresentationModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null
      // The attributes key is looked up by its name from the model; each flag is copied one to one
      // from the model's flags.
      WithAttributesPresentation(presentation,
                                 TextAttributesKey.find(textAttributes),
                                 textMetricsStorage.editor,
                                 WithAttributesPresentation.AttributesFlags()
                                   .withSkipEffects(flags.skipEffects)
                                   .withSkipBackground(flags.skipBackground)
                                   .withIsDefault(flags.isDefault)
      )
    }
    else if (this is PillWithBackgroundPresentationModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null
      PillWithBackgroundPresentation(presentation, null, backgroundAlpha)
    }
    else if (this is RoundWithBackgroundPresentationModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null
      // The arc width and height are fixed at 8, and no explicit colour is given; only the alpha
      // comes from the model.
      RoundWithBackgroundPresentation(presentation, 8, 8, null, backgroundAlpha)
    }
    else if (this is RoundWithBackgroundBorderedPresentationModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory)
      // There is no early null check here; instead the safe cast returns null both when the child
      // failed and when it converted to anything other than `RoundWithBackgroundPresentation`,
      // such as an `InsetPresentation`.
      val removed = presentation as? RoundWithBackgroundPresentation ?: return null
      RoundWithBackgroundBorderedPresentation(removed, null, borderWidth)
    }
    else if (this is InsetPresentationModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null
      InsetPresentation(presentation, left, right, top, down)
    }
    else if (this is ScaledIconPresentationModel) {
      // Unlike the plain icon branch below, this one scales with the text metrics and the model's
      // `isSmall` flag.
      ScaledIconPresentation(textMetricsStorage, isSmall, icon.fromModel(), textMetricsStorage.editor.component)
    }
    else if (this is IconPresentationModel) {
      IconPresentation(icon.fromModel(), textMetricsStorage.editor.component)
    }
    else if (this is ScaledInsetPresentationModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null
      scaleFactory.inset(presentation, left, right, top, down)
    }
    else if (this is ScaledContainerPresentationModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null
      // Padding, rounded corners and background are optional in the model, and each is passed as
      // null when absent.
      scaleFactory.container(presentation, padding?.let{ InlayPresentationFactory.Padding(it.left, it.right, it.top, it.bottom) }, roundedCorners?.let{ InlayPresentationFactory.RoundedCorners(it.arcWidth, it.arcHeight) }, background?.toColor(), backgroundAlpha)
    }
    else if (this is LineCenteredInsetModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null
      scaleFactory.lineCentered(presentation)
    }
    else if (this is ScaleAwareIconPresentationModel) {
      // Only the icon and `fontShift` come from the model; the name argument is a fixed string.
      scaleFactory.icon(icon.fromModel(), "icon_image", fontShift)
    }
    else if (this is BaseStaticDelegatePresentationModel) {
      val presentation = this.presentation.toPresentation(textMetricsStorage, highlighterId, inlayEventsModel, scaleFactory) ?: return null
      FrontendInlayWithPresentationModelSupportToPresentationClosure5(presentation)
    }
    else {
      // An unrecognised model type yields null, which cancels every enclosing conversion up to the
      // root.
      return null
    }
  return presentation
}

@Suppress("UnstableApiUsage", "SameParameterValue")
internal fun MouseEvent.toModel(): MouseEventModel {
  // Only id, modifiers, click count, button and the component id come from the event; both
  // coordinates and all four rectangle fields are set to -1.
  return MouseEventModel(id, modifiers, -1, -1, clickCount,
                         button, ComponentRect(-1, -1, -1, -1), component?.let {
      // The component is converted to an id only when the event has one, and the id is resolved
      // for the current application session.
      ConverterStorage.getComponentId(it, ClientSessionsUtil.getCurrentSession(application))
    })
}

@Suppress("SameParameterValue")
internal fun Point.toModel(): PointModel {
  return PointModel(-1, -1)
}
