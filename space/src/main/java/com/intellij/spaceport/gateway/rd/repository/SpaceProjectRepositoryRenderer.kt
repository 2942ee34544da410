/*
 * Renders Space repositories grouped by project, and the first repository of each project gets a
 * separator captioned with the project name. Each call clears and refills one reused text
 * component, passes it through the inherited grouped renderer, and returns it inside a panel that
 * keeps only empty borders. For the selected value drawn outside the list, the project name may
 * follow in grey.
 */
package com.intellij.spaceport.gateway.rd.repository

import circlet.platform.client.resolve
import com.intellij.ui.ErrorLabel
import com.intellij.ui.GroupHeaderSeparator
import com.intellij.ui.GroupedElementsRenderer
import com.intellij.ui.SeparatorWithText
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.FontUtil
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.ListCellRenderer
import javax.swing.border.Border

class SpaceProjectRepositoryRenderer(
  private val showProjectForSelected: () -> Boolean
) : GroupedElementsRenderer.List(), ListCellRenderer<SpaceProjectRepository> {

  companion object {
    private const val leftRightGaps: Int = 10
    private const val separatorGap: Int = 2
  }

  /**
   * Created in createItemComponent, which must run before the first render call, or reading it
   * throws.
   */
  private lateinit var coloredText: SimpleColoredComponent

  // Keeps only empty borders, so borders set by the list are ignored
  private val componentWithoutBorders = object : BorderLayoutPanel() {
    init {
      isOpaque = false
      border = JBUI.Borders.empty()
    }

    override fun setBorder(border: Border?) {
      if (border == JBUI.Borders.empty()) super.setBorder(border)
    }

    override fun getBorder(): Border = JBUI.Borders.empty()
  }

  init {
    // groupSeparator is a getter with no backing field, so using it here before its declaration
    // reads the inherited separator component.
    groupSeparator.setBorder(JBUI.Borders.empty(separatorGap, 0))
  }

  private val groupSeparator: GroupHeaderSeparator
    get() = mySeparatorComponent as GroupHeaderSeparator

  override fun getListCellRendererComponent(list: JList<out SpaceProjectRepository>,
                                            value: SpaceProjectRepository?,
                                            index: Int,
                                            isSelected: Boolean,
                                            cellHasFocus: Boolean): Component {
    coloredText.clear()
    // A row starts a project group at index 0 or when the previous row's project key differs; for
    // projects A, A, B, rows 0 and 2 qualify, and index -1 never does.
    val isFirstRepositoryOfProject =
      index == 0 || (index > 0 && list.model.getElementAt(index - 1).projectKey() != value?.projectKey())
    val projectName = value?.project?.resolve()?.name ?: ""
    val repositoryName = value?.name ?: ""
    val caption = if (isFirstRepositoryOfProject) projectName else null
    groupSeparator.setHideLine(index == 0)

    coloredText.append(repositoryName)
    // An index below zero is the selected value drawn outside the list, and the project name is
    // appended there only if the callback allows it.
    if (index < 0 && showProjectForSelected.invoke()) {
      coloredText.append(FontUtil.spaceAndThinSpace())
      coloredText.append(projectName, SimpleTextAttributes.GRAYED_ATTRIBUTES)
    }
    // List rows get side gaps; the rendering outside the list gets none.
    coloredText.setMyBorder(if (index < 0) JBUI.Borders.empty() else JBUI.Borders.empty(0, leftRightGaps))
    val component = configureComponent(null, null, null, null, isSelected, isFirstRepositoryOfProject, caption, -1)
    componentWithoutBorders.addToCenter(component)

    return componentWithoutBorders
  }

  override fun createSeparator(): SeparatorWithText {
    return GroupHeaderSeparator(JBUI.insets(0, leftRightGaps)).apply {
      font = JBFont.medium()
    }
  }

  override fun createItemComponent(): JComponent {
    myTextLabel = ErrorLabel()
    coloredText = SimpleColoredComponent()
    coloredText.ipad = JBUI.emptyInsets()
    coloredText.setMyBorder(JBUI.Borders.empty())
    return coloredText
  }
}
