/*
 * Builds the Buttons tab of the showcase as one vertical grid column. The column holds a plain
 * button, two spacer rows, several links with tooltips, prefixes and postfixes set beside labels,
 * and a button that opens a nested dialog. The nested dialog lists the shared model's
 * multiSelectionTableElements and is extended with custom, OK and Cancel buttons plus a custom
 * footer. The project is used only for the nested dialog, and every other control is tied to the
 * lifetime given to content.
 */
package com.jetbrains.rd.ui.bedsl.demo

import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.buttonWithDialog
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.arrow
import com.jetbrains.rd.ui.bedsl.dsl.dialog
import com.jetbrains.rd.ui.bedsl.dsl.header
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.list
import com.jetbrains.rd.ui.bedsl.dsl.spacer
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCancelButton
import com.jetbrains.rd.ui.bedsl.dsl.withCustomButton
import com.jetbrains.rd.ui.bedsl.dsl.withCustomFooter
import com.jetbrains.rd.ui.bedsl.dsl.withOKButton
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Color

class DemoButtonsTab(
  private val model: DemoUITestModel,
  private val project: Project
) {
  fun content(lifetime: Lifetime): BeControl =
    verticalGrid {
      buttonColumn(lifetime, this@DemoButtonsTab)
    }

  /**
   * Returns the same builder after adding rows in top-to-bottom order; the row order here is the
   * on-screen order.
   */
  private fun VerticalGridBuilder.buttonColumn(lifetime: Lifetime, tab: DemoButtonsTab) =
    apply {
      row {
        button("Button _with text", lifetime) {
          // do nothing
        }
      }
      row {
        // Two consecutive spacer rows separate the button from the links below.
        spacer()
      }
      row {
        spacer()
      }
      row {
        link("Link!", lifetime) {
          // do nothing
        }.apply {
          tooltip.set("Link tooltip")
        }
      }
      row {
        horizontalGrid {
          // Only the link column is Fill-sized, while the label column keeps default sizing, so
          // the extra width goes to the link.
          column(BeSizingType.Fill) {
            link("Link!", lifetime, "simple prefix", "simple postfix") {
              // do nothing
            }.apply {
              tooltip.set("Link tooltip")
            }
          }
          column {
            label("Some other text")
          }
        }
      }
      row {
        horizontalGrid {
          column {
            link("Link!", lifetime, "prefix", "postfix") {
              // do nothing
            }
          }
          // This row reverses the previous one: the short link keeps default sizing and the
          // long-prefix link is the Fill column.
          column(BeSizingType.Fill) {
            link(
              "Link!", lifetime, "VE EEEEEEEE EEEEEEEEEEEEE EEEEEEEd RRRRRRR RRRRRRRRRRRRR RRRRRRRR rrr rrrrr rrrrrrrr rrrr rrrrrrrrr yyyyyyy yyyyyyy looooooo ooooooooooo ooooooooooooo ooooooooo ooooo ooooooooo ooooo ooooo oooo oooooo oooooo oooo ooooooooo oooooo oooooo oooong prefix",
              "postfix", true
            ) {
              // This is the only handler in the tab that does anything on click; it writes to
              // standard output.
              println("link clicked")
            }.apply {
              tooltip.set("Link tooltip")
            }
          }
          column {
            label("Some other text")
          }
        }
      }
      row {
        // The nested dialog gets its own lifetime from the button as receiver, but the list below is bound to
        // the outer lifetime.
        buttonWithDialog("Button with dialog", lifetime, project) {
          // dialog(...) builds the content, and the chained calls after it append a custom button,
          // OK and Cancel buttons, and a footer. In that footer a Fill spacer column precedes the
          // label column.
          dialog("Dialog from button", "DemoDsl.Dialog", project) {
            verticalGrid {
              row {
                horizontalGrid {
                  column(BeSizingType.Fill) {
                    header("Libraries and assemlies")
                  }
                }
              }
              // The list row is Fill-sized so it takes the dialog's spare height.
              row(BeSizingType.Fill) {
                // Each element n becomes a horizontal grid whose first column stacks n.name over
                // n.path; the per-item lifetime lt and the third argument are not used.
                model.multiSelectionTableElements.list(lifetime) { lt, n, _ ->
                  horizontalGrid {
                    column(BeSizingType.Fill) {
                      verticalGrid {
                        row {
                          label(n.name)
                        }
                        row {
                          label(n.path)
                        }
                      }
                    }
                    // Without braces, the if guards only the column call that follows. indexOf
                    // returns the first equal element, so only an element that first matches at
                    // index 1 gets the arrow column; if it equals element 0, no row shows the
                    // arrow.
                    if (model.multiSelectionTableElements.indexOf(n) == 1)
                    column {
                      arrow(Color.LIGHT_GRAY, Color.LIGHT_GRAY, "20", "")
                    }
                  }
                }
              }
            }
          }.withCustomButton("Custom", lifetime)
            .withOKButton(lifetime)
            .withCancelButton(lifetime)
            .withCustomFooter(horizontalGrid { column(BeSizingType.Fill) { spacer() }; column { label("Toolbox changes:  Add 1     Remove 4") } })
        }
      }
    }
}
