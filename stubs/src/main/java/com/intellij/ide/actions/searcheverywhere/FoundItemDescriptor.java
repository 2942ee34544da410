// Stand-in for the IDE platform's FoundItemDescriptor: an item a search everywhere contributor found, with its weight.
package com.intellij.ide.actions.searcheverywhere;

public class FoundItemDescriptor<I> {
  private final I item;
  private final int weight;

  public FoundItemDescriptor(I item, int weight) {
    this.item = item;
    this.weight = weight;
  }

  public I getItem() { return item; }

  public int getWeight() { return weight; }
}
