/*
 * Converts between Swing icons and protocol icon models in both directions. It matches the runtime
 * type of its input and hands the work to a converter built for that type, creating a new
 * converter instance on every call. createIcon turns an IconModel into an Icon through a
 * ProtocolIconRegistry, and createModel turns an Icon into an IconModel through a
 * ProtocolIconModelRegistry. Each registry is passed on, so the per-type converters can convert
 * nested icons recursively. An unrecognised type yields null in either direction, so callers must
 * be ready for a missing result.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.codeHighlighting.HighlightDisplayLevelColoredIcon
import com.intellij.execution.runners.IndicatorIcon
import com.intellij.ide.ProjectFileIcon
import com.intellij.ide.bookmark.BookmarkIcon
import com.intellij.openapi.util.DummyIcon
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.BadgeIcon
import com.intellij.ui.DeferredIcon
import com.intellij.ui.IconManager
import com.intellij.ui.LayeredIcon
import com.intellij.ui.OffsetIcon
import com.intellij.ui.RetrievableIcon
import com.intellij.ui.icons.RowIcon
import com.intellij.ui.icons.TextIcon
import com.intellij.util.CropIcon
import com.intellij.util.ui.AvatarIcon
import com.intellij.util.ui.CheckboxIcon
import com.intellij.util.ui.ColorIcon
import com.intellij.util.ui.EmptyIcon
import com.intellij.util.ui.JBHiDpiScalableIcon
import com.jetbrains.rd.ide.model.AnimatedProgressIconModel
import com.jetbrains.rd.ide.model.AvatarIconModel
import com.jetbrains.rd.ide.model.BadgeIconModel
import com.jetbrains.rd.ide.model.BookmarkIconModel
import com.jetbrains.rd.ide.model.CheckboxColorIconModel
import com.jetbrains.rd.ide.model.ColorIconModel
import com.jetbrains.rd.ide.model.ColorizedIconModel
import com.jetbrains.rd.ide.model.CompositionIconModel
import com.jetbrains.rd.ide.model.CropIconModel
import com.jetbrains.rd.ide.model.EmptyIconModel
import com.jetbrains.rd.ide.model.HiDpiScaledIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.IdeaIconModel
import com.jetbrains.rd.ide.model.IndicatorIconModel
import com.jetbrains.rd.ide.model.OffsetIconModel
import com.jetbrains.rd.ide.model.ProjectFileIconModel
import com.jetbrains.rd.ide.model.RotatedIconModel
import com.jetbrains.rd.ide.model.RowIconModel
import com.jetbrains.rd.ide.model.TextBadgeIconModel
import com.jetbrains.rd.ide.model.TextIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon
import javax.swing.ImageIcon

class RdUiCompositeIconConverter : ProtocolIconConverter<Icon, IconModel> {
  /**
   * The model is dispatched on its concrete type, and the first matching branch decides the
   * result. Two cases need no converter: an animated progress model maps to the shared
   * AnimatedIcon.Default.INSTANCE rather than a new icon. An IdeaIconModel is loaded by its
   * iconUrl through IconManager, using this class's class loader.
   */
  override fun createIcon(model: IconModel, registry: ProtocolIconRegistry): Icon? {
    return when (model) {
      is CompositionIconModel -> CompositionIconConverter().createIcon(model, registry)
      is RowIconModel -> RowIconConverter().createIcon(model, registry)
      is RotatedIconModel -> RotatedIconConverter().createIcon(model, registry)
      is ColorIconModel -> ColorIconConverter().createIcon(model, registry)
      is CheckboxColorIconModel -> CheckboxColorIconConverter().createIcon(model, registry)
      is ColorizedIconModel -> ColorizedIconConverter().createIcon(model, registry)
      is IndicatorIconModel -> IndicatorIconConverter().createIcon(model, registry)
      is BookmarkIconModel -> BookmarkIconConverter().createIcon(model, registry)
      is TextIconModel -> TextIconConverter().createIcon(model, registry)
      is TextBadgeIconModel -> TextBadgeIconConverter().createIcon(model, registry)
      is EmptyIconModel -> EmptyIconConverter().createIcon(model, registry)
      is OffsetIconModel -> OffsetIconConverter().createIcon(model, registry)
      is CropIconModel -> CropIconConverter().createIcon(model, registry)
      is HiDpiScaledIconModel -> HiDpiScaledIconConverter().createIcon(model, registry)
      is BadgeIconModel -> BadgeIconConverter().createIcon(model, registry)
      is AvatarIconModel -> AvatarIconConverter().createIcon(model, registry)
      is ProjectFileIconModel -> ProjectFileIconConverter().createIcon(model, registry)
      is AnimatedProgressIconModel -> AnimatedIcon.Default.INSTANCE
      is IdeaIconModel -> IconManager.getInstance().getIcon(model.iconUrl, javaClass.classLoader)
      else -> null
    }
  }

  /**
   * Branches are tested top to bottom. An icon that is an instance of more than one listed type is
   * converted by whichever branch comes first, so keep narrower types above broader ones when
   * adding entries.
   */
  override fun createModel(icon: Icon, registry: ProtocolIconModelRegistry): IconModel? {
    // Two different TextIcon classes are handled. The one imported from com.intellij.ui.icons
    // becomes a TextIconModel, and the fully qualified com.intellij.ui.TextIcon becomes a
    // TextBadgeIconModel. JBHiDpiScalableIcon and plain ImageIcon share the HiDpiScaledIconModel
    // path. A RetrievableIcon is unwrapped and converted as the icon it holds. A DummyIcon becomes
    // an IdeaIconModel whose URL is its toString() text, which createIcon later resolves through
    // IconManager.
    return when (icon) {
      is CheckboxIcon.WithColor -> CheckboxColorIconConverter().createModel(icon, registry)
      is ColorIcon -> ColorIconConverter().createModel(icon, registry)
      is HighlightDisplayLevelColoredIcon -> ColorizedIconConverter().createModel(icon, registry)
      is RowIcon -> RowIconConverter().createModel(icon, registry)
      is LayeredIcon -> CompositionIconConverter().createModel(icon, registry)
      is DeferredIcon -> DeferredIconConverter().createModel(icon, registry)
      is BookmarkIcon -> BookmarkIconConverter().createModel(icon, registry)
      is RetrievableIcon -> RetrievableIconConverter().createModel(icon, registry)
      is IndicatorIcon -> IndicatorIconConverter().createModel(icon, registry)
      is TextIcon -> TextIconConverter().createModel(icon, registry)
      is com.intellij.ui.TextIcon -> TextBadgeIconConverter().createModel(icon, registry)
      is EmptyIcon -> EmptyIconConverter().createModel(icon, registry)
      is OffsetIcon -> OffsetIconConverter().createModel(icon, registry)
      is JBHiDpiScalableIcon, is ImageIcon -> HiDpiScaledIconConverter().createModel(icon, registry)
      is CropIcon -> CropIconConverter().createModel(icon, registry)
      is BadgeIcon -> BadgeIconConverter().createModel(icon, registry)
      is AvatarIcon -> AvatarIconConverter().createModel(icon, registry)
      is ProjectFileIcon -> ProjectFileIconConverter().createModel(icon, registry)
      is AnimatedIcon.Default -> ProgressIconConverter().createModel(icon, registry)
      is DummyIcon -> IdeaIconModel(icon.toString())
      else -> null
    }
  }

}
