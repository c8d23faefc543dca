/*
 * Copies views from a layout source into the sixteen view fields of a MyFragment3 and clears them
 * again. bind looks up each id with the finder and casts the result to the field's declared type.
 * unbind sets the same sixteen fields back to null. The view fields are only usable between the
 * two calls.
 */
package com.lornerix.controller;

import android.view.View;

import butterknife.ButterKnife;

public class MyFragment3$$ViewBinder<T extends MyFragment3> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id makes findRequiredView fail, and the quoted field name
   * goes into its error message. Assignment follows layout order, with no dependence between
   * fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup, and castView infers the target type from the
    // field being assigned.
    view = finder.findRequiredView(source, R.id.iv_open_kb, "field 'ivOpenKb'");
    target.ivOpenKb = finder.castView(view, R.id.iv_open_kb, "field 'ivOpenKb'");
    view = finder.findRequiredView(source, R.id.open_jt, "field 'openJt'");
    target.openJt = finder.castView(view, R.id.open_jt, "field 'openJt'");
    view = finder.findRequiredView(source, R.id.open_head, "field 'openHead'");
    target.openHead = finder.castView(view, R.id.open_head, "field 'openHead'");
    view = finder.findRequiredView(source, R.id.all_open, "field 'allOpen'");
    target.allOpen = finder.castView(view, R.id.all_open, "field 'allOpen'");
    view = finder.findRequiredView(source, R.id.lyout1, "field 'lyout1'");
    target.lyout1 = finder.castView(view, R.id.lyout1, "field 'lyout1'");
    view = finder.findRequiredView(source, R.id.close_kb, "field 'closeKb'");
    target.closeKb = finder.castView(view, R.id.close_kb, "field 'closeKb'");
    view = finder.findRequiredView(source, R.id.close_jt, "field 'closeJt'");
    target.closeJt = finder.castView(view, R.id.close_jt, "field 'closeJt'");
    view = finder.findRequiredView(source, R.id.close_tb, "field 'closeTb'");
    target.closeTb = finder.castView(view, R.id.close_tb, "field 'closeTb'");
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
   * Called through ButterKnife.unbind from the fragment's onDestroyView, so the fragment keeps no
   * references to views after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.ivOpenKb = null;
    target.openJt = null;
    target.openHead = null;
    target.allOpen = null;
    target.lyout1 = null;
    target.closeKb = null;
    target.closeJt = null;
    target.closeTb = null;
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
