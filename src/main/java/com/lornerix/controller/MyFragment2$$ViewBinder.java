/*
 * Connects each annotated view field of MyFragment2 to the view with the matching id, and later
 * clears those fields. bind looks up every id under source through the finder, requires each one
 * to exist, and casts it to the field's type. unbind sets the same fourteen fields back to null,
 * so bind must run before any field is used and unbind once the views are no longer needed.
 */
package com.lornerix.controller;

import android.view.View;

public class MyFragment2$$ViewBinder<T extends com.lornerix.controller.MyFragment2> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. The lookups run in field order, and
   * findRequiredView throws for a missing id, naming the field given in its third argument, so
   * binding stops at the first id the layout lacks.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every id. castView receives the id and description
    // again, so a type mismatch is reported against the same field.
    view = finder.findRequiredView(source, R.id.iv_open_kb, "field 'ivOpenKb'");
    target.ivOpenKb = finder.castView(view, R.id.iv_open_kb, "field 'ivOpenKb'");
    view = finder.findRequiredView(source, R.id.open_jt, "field 'openJt'");
    target.openJt = finder.castView(view, R.id.open_jt, "field 'openJt'");
    view = finder.findRequiredView(source, R.id.all_open, "field 'allOpen'");
    target.allOpen = finder.castView(view, R.id.all_open, "field 'allOpen'");
    view = finder.findRequiredView(source, R.id.lyout1, "field 'lyout1'");
    target.lyout1 = finder.castView(view, R.id.lyout1, "field 'lyout1'");
    view = finder.findRequiredView(source, R.id.close_kb, "field 'closeKb'");
    target.closeKb = finder.castView(view, R.id.close_kb, "field 'closeKb'");
    view = finder.findRequiredView(source, R.id.close_jt, "field 'closeJt'");
    target.closeJt = finder.castView(view, R.id.close_jt, "field 'closeJt'");
    view = finder.findRequiredView(source, R.id.all_close, "field 'allClose'");
    target.allClose = finder.castView(view, R.id.all_close, "field 'allClose'");
    view = finder.findRequiredView(source, R.id.lyout2, "field 'lyout2'");
    target.lyout2 = finder.castView(view, R.id.lyout2, "field 'lyout2'");
    view = finder.findRequiredView(source, R.id.lyout, "field 'lyout'");
    target.lyout = finder.castView(view, R.id.lyout, "field 'lyout'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.iv_home, "field 'ivHome'");
    target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view tree; any access before the
   * next bind sees null.
   */
  @Override public void unbind(T target) {
    target.ivOpenKb = null;
    target.openJt = null;
    target.allOpen = null;
    target.lyout1 = null;
    target.closeKb = null;
    target.closeJt = null;
    target.allClose = null;
    target.lyout2 = null;
    target.lyout = null;
    target.iv1 = null;
    target.iv2 = null;
    target.ivHome = null;
    target.iv3 = null;
    target.iv4 = null;
  }
}
