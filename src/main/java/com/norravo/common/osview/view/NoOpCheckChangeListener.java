/*
 * Supplies one shared two-argument callback that takes a switch and its checked flag and does
 * nothing; OsSwitchView starts with it as its check-change listener.
 */
package com.norravo.common.osview.view;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class NoOpCheckChangeListener extends Lambda implements Function2 {
   public static final NoOpCheckChangeListener INSTANCE = new NoOpCheckChangeListener();

   NoOpCheckChangeListener() {
      super(2);
   }

   // Default listener: ignores check changes
   public final void onCheckChanged(OsSwitchView view, boolean checked) {
   }

   @Override
   public Object invoke(Object view, Object checked) {
      // The Boolean is unboxed before the call, so a null second argument throws.
      this.onCheckChanged((OsSwitchView)view, (boolean)(Boolean)checked);
      return Unit.INSTANCE;
   }
}
