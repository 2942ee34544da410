// Stand-in for the IDE platform's InlayModelImpl: an editor's inlays, each at a range marker of the document. The
// stand-in's editor draws none: the inlay at a point is an inline one at the offset between the characters nearest
// to it.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.EditorCustomElementRenderer;
import com.intellij.openapi.editor.Inlay;
import com.intellij.openapi.editor.InlayModel;
import com.intellij.openapi.editor.InlayProperties;

import java.awt.Point;

public class InlayModelImpl implements InlayModel {
  private final Document myDocument;
  private final java.util.function.ToIntFunction<Point> myPointToOffset;
  private final java.util.List<Inlay<?>> myInlays = new java.util.concurrent.CopyOnWriteArrayList<>();

  InlayModelImpl(Document document, java.util.function.ToIntFunction<Point> pointToOffset) {
    myDocument = document;
    myPointToOffset = pointToOffset;
  }

  @Override
  public Inlay<?> getElementAt(Point point) {
    int offset = myPointToOffset.applyAsInt(point);
    for (Inlay<?> inlay : myInlays) {
      if (inlay.getPlacement() == Inlay.Placement.INLINE && inlay.getOffset() == offset) return inlay;
    }
    return null;
  }

  @Override
  public <T extends EditorCustomElementRenderer> Inlay<T> addInlineElement(int offset, boolean relatesToPrecedingText, int priority, T renderer) {
    // The priority and relatesToPrecedingText arguments are ignored here; the platform uses them
    // to order and attach inlays at one offset.
    return add(offset, Inlay.Placement.INLINE, renderer);
  }

  @Override
  public <T extends EditorCustomElementRenderer> Inlay<T> addAfterLineEndElement(int offset, boolean relatesToPrecedingText, T renderer) {
    return add(offset, Inlay.Placement.AFTER_LINE_END, renderer);
  }

  @Override
  public <T extends EditorCustomElementRenderer> Inlay<T> addBlockElement(int offset, InlayProperties properties, T renderer) {
    return add(offset, properties.isShownAbove() ? Inlay.Placement.ABOVE_LINE : Inlay.Placement.BELOW_LINE, renderer);
  }

  private <T extends EditorCustomElementRenderer> Inlay<T> add(int offset, Inlay.Placement placement, T renderer) {
    RangeMarkerImpl marker = new RangeMarkerImpl(myDocument, offset, offset);
    Inlay<T> inlay = new Inlay<>() {
      @Override public T getRenderer() { return renderer; }

      @Override public int getOffset() { return marker.getStartOffset(); }

      @Override public Placement getPlacement() { return placement; }

      @Override public void dispose() { myInlays.remove(this); }
    };
    myInlays.add(inlay);
    return inlay;
  }
}
