// Stand-in for the IDE platform's MarkupModelEx: a markup model whose highlighters can be searched by range, made and
// changed in one step, and followed by listeners.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.impl.event.MarkupModelListener;
import com.intellij.openapi.editor.markup.HighlighterTargetArea;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.util.Processor;

import java.util.function.Consumer;

public interface MarkupModelEx extends MarkupModel {
  /** Hands each valid highlighter that overlaps [startOffset, endOffset] (ends included) on while the processor returns true. */
  boolean processRangeHighlightersOverlappingWith(int startOffset, int endOffset, Processor<? super RangeHighlighterEx> processor);

  /** Makes a highlighter and lets the action set it up before the listeners hear of it. */
  RangeHighlighterEx addRangeHighlighterAndChangeAttributes(TextAttributesKey textAttributesKey, int startOffset, int endOffset, int layer,
                                                            HighlighterTargetArea targetArea, boolean isPersistent,
                                                            Consumer<? super RangeHighlighterEx> changeAttributesAction);

  /** Changes a highlighter's attributes, the listeners told once afterwards. */
  void changeAttributesInBatch(RangeHighlighterEx highlighter, Consumer<? super RangeHighlighterEx> changeAttributesAction);

  void addMarkupModelListener(Disposable parentDisposable, MarkupModelListener listener);
}
