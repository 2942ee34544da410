/*
 * Serves parameter-info popups from signature models held by the mediator that the project host
 * has registered for the call's opening offset. On creation, each of the mediator's models is
 * wrapped in a mutable Ref, and those refs become the popup's items. On later updates the same
 * refs are overwritten in place with the mediator's current models, and then the matched signature
 * and current argument are marked. Rendering picks a presentation from the model's concrete type.
 * When the context does not take rich text directly, HTML is built from rich text. If no mediator
 * matches, the lookup methods return a null owner and the update returns early.
 */
package com.jetbrains.rdclient.parameterInfo

import com.intellij.lang.parameterInfo.CreateParameterInfoContext
import com.intellij.lang.parameterInfo.ParameterInfoHandler
import com.intellij.lang.parameterInfo.ParameterInfoUIContext
import com.intellij.lang.parameterInfo.UpdateParameterInfoContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Ref
import com.jetbrains.rd.ide.model.HtmlRawSignatureItem
import com.jetbrains.rd.ide.model.RawSignaturePresentationItem
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.ide.model.RichTextRawSignatureItem
import com.jetbrains.rd.ide.model.SignatureItem
import com.jetbrains.rd.ide.model.SignatureItemModel
import com.jetbrains.rd.ide.parameterInfo.RichTextParameterInfoUIContext
import com.jetbrains.rdclient.ui.RichTextHtmlUtils

class FrontendParameterInfoHandler : ParameterInfoHandler<FrontendFakeParameterOwner, Ref<SignatureItemModel>> {

  /**
   * Both lookups go through the host with the parameter list start offset, so they get null unless
   * a live mediator was started at exactly that offset.
   */
  private fun getCreateMediator(context: CreateParameterInfoContext): FrontendParameterInfoMediator? =
    FrontendParameterInfoHost.getInstance(context.project).getParameterInfoMediator(context.parameterListStart)

  private fun getUpdateMediator(context: UpdateParameterInfoContext): FrontendParameterInfoMediator? =
    FrontendParameterInfoHost.getInstance(context.project).getParameterInfoMediator(context.parameterListStart)

  override fun findElementForParameterInfo(context: CreateParameterInfoContext): FrontendFakeParameterOwner? {
    val mediator = getCreateMediator(context) ?: return emptyOwner()

    // Refs let the update path swap in newer models without replacing the item array already
    // handed to the popup.
    val refs = mediator.items.map { item -> Ref<SignatureItemModel>(item) }
    context.itemsToShow = refs.toTypedArray()

    return FrontendFakeParameterOwner(context.file, context.editor, mediator.range)
  }

  override fun showParameterInfo(parameterOwner: FrontendFakeParameterOwner, context: CreateParameterInfoContext) {
    context.showHint(parameterOwner, context.parameterListStart, this)
  }

  override fun findElementForUpdatingParameterInfo(context: UpdateParameterInfoContext): FrontendFakeParameterOwner? {
    val mediator = getUpdateMediator(context) ?: return emptyOwner()

    // The view objects are expected to be the refs created in findElementForParameterInfo, and ref
    // i takes items[i], so items must have at least as many entries as there are refs.
    val refs = context.objectsToView as Array<Ref<SignatureItemModel>>
    val items = mediator.items
    for (i in refs.indices) {
      refs[i].set(items[i])
    }

    return FrontendFakeParameterOwner(context.file, context.editor, mediator.range)
  }

  override fun updateParameterInfo(parameterOwner: FrontendFakeParameterOwner, context: UpdateParameterInfoContext) {
    val mediator = getUpdateMediator(context) ?: return

    val items = mediator.items
    val matched = mediator.matchedSignature
    // matchedSignature is an index into the refs, and getOrNull turns an out-of-range index into
    // no highlight; for example, 3 with two refs gives null.
    val highlighted = if (matched != null) (context.objectsToView as Array<Ref<SignatureItemModel>>).getOrNull(matched) else null

    // A highlighted signature is set only when there are several to choose from; with a single
    // item it is left alone.
    if (items.size > 1) {
      context.setHighlightedParameter(highlighted)
    }

    // The current argument comes from the highlighted model, so without a highlight the current
    // parameter is not changed here.
    highlighted?.get()?.let { item ->
      context.setCurrentParameter(item.currentArgumentIdx)
    }
  }

  override fun updateUI(ref: Ref<SignatureItemModel>, context: ParameterInfoUIContext) {
    val item = ref.get()
    when (item) {
      is SignatureItem -> {
        // Start and end offsets are looked up by the current argument index; an index outside
        // either list, such as -1, passes -1 for that bound.
        val currentParam = item.currentArgumentIdx
        context.setupUIComponentPresentation(item.text,
                                             item.startParamOffsets.getOrElse(currentParam) { -1 },
                                             item.endParamOffsets.getOrElse(currentParam) { -1 },
                                             item.isDisabled,
                                             item.isDeprecated,
                                             false,
                                             context.defaultParameterColor)
      }
      is RichTextRawSignatureItem -> {
        // Contexts that ask for rich text forwarding receive the model itself; every other context
        // gets HTML assembled below.
        if (context is RichTextParameterInfoUIContext && context.needForwardRichTextSignature) {
          context.setupRawUIComponentPresentation(item)
        }
        else {
          val signature = item.signature
          val description = item.description

          val html = StringBuilder()
          // Each signature line is escaped and highlighted on its own, then the lines are joined
          // with line breaks.
          html.append(signature.lines.joinToString("<br>", transform = ::highlightSignatureLine))
          if (description != null) {
            html.append("<p style=\"margin-top:0;margin-left:10px;\">")
            html.append(description.lines.joinToString("<br>", transform = ::highlightDescriptionLine))
            html.append("</p>")
          }
          // The disabled and deprecated flags reach this HTML only in unit test mode, as empty
          // marker tags appended after the description.
          if (ApplicationManager.getApplication().isUnitTestMode) {
            if (item.isDisabled) {
              html.append("<disabled/>")
            }
            if (item.isDeprecated) {
              html.append("<deprecated/>")
            }
          }

          context.setupRawUIComponentPresentation(html.toString())
        }
      }
      is HtmlRawSignatureItem -> {
        context.setupRawUIComponentPresentation(item.htmlText)
      }
      is RawSignaturePresentationItem -> {
        // Each parameter is converted to the platform's HTML presentation, carrying its mismatch
        // flag, together with the current argument index and separator.
        context.setupSignatureHtmlPresentation(
          item.parameters.map { param ->
            ParameterInfoUIContext.ParameterHtmlPresentation(param.nameAndTypeHtml, param.defaultValueHtml, param.isMismatched)
          },
          item.currentArgumentIdx,
          item.separator,
          item.isDeprecated
        )
      }
    }
  }

  /**
   * Signature and description lines currently share the same escape-and-highlight conversion.
   */
  private fun highlightSignatureLine(it: RichAttributedTextModel): CharSequence {
    return RichTextHtmlUtils.escapeAndHighlight(it)
  }

  private fun highlightDescriptionLine(it: RichAttributedTextModel): CharSequence {
    return RichTextHtmlUtils.escapeAndHighlight(it)
  }

  companion object {
    /**
     * This always returns null and is used as the no-mediator result of both lookup methods.
     */
    private fun emptyOwner() : FrontendFakeParameterOwner? {
      return null
    }
  }
}
