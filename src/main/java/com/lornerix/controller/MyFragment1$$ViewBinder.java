/*
 * Looks up the seven ImageViews of MyFragment1's layout by id and stores them in its fields on
 * bind, then nulls the same fields on unbind. Each lookup is required, so a layout missing any of
 * these ids fails at bind time. No listeners are attached here; MyFragment1 sets its own touch
 * listeners.
 */
package com.lornerix.controller;

import butterknife.ButterKnife;

public class MyFragment1$$ViewBinder<T extends MyFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivOpenKb = finder.castView(finder.findRequiredView(source, R.id.iv_open_kb, "field 'ivOpenKb'"), R.id.iv_open_kb, "field 'ivOpenKb'");
    target.ivCloseKb = finder.castView(finder.findRequiredView(source, R.id.iv_close_kb, "field 'ivCloseKb'"), R.id.iv_close_kb, "field 'ivCloseKb'");
    target.iv1 = finder.castView(finder.findRequiredView(source, R.id.iv1, "field 'iv1'"), R.id.iv1, "field 'iv1'");
    target.iv2 = finder.castView(finder.findRequiredView(source, R.id.iv2, "field 'iv2'"), R.id.iv2, "field 'iv2'");
    target.ivHome = finder.castView(finder.findRequiredView(source, R.id.iv_home, "field 'ivHome'"), R.id.iv_home, "field 'ivHome'");
    target.iv3 = finder.castView(finder.findRequiredView(source, R.id.iv3, "field 'iv3'"), R.id.iv3, "field 'iv3'");
    target.iv4 = finder.castView(finder.findRequiredView(source, R.id.iv4, "field 'iv4'"), R.id.iv4, "field 'iv4'");
  }

  /**
   * After this, any use of these fields in MyFragment1 throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivOpenKb = null;
    target.ivCloseKb = null;
    target.iv1 = null;
    target.iv2 = null;
    target.ivHome = null;
    target.iv3 = null;
    target.iv4 = null;
  }
}
