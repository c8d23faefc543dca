/*
 * Wires MyFragment0's logo view: bind looks it up under R.id.logo, stores it in the logo field and
 * sends its clicks, debounced, to onViewClicked; unbind clears the field.
 */
package com.lornerix.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyFragment0$$ViewBinder<T extends MyFragment0> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo' and method 'onViewClicked'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the field is cleared; the click listener stays set on the view.
   */
  @Override public void unbind(T target) {
    target.logo = null;
  }
}
