/*
 * Scale expectations tied to a second view keep that view and add it to the inherited
 * getViewsDependencies() collection when constructed.
 */
package com.github.florent37.kotlin.pleaseanimate.core.scale;

import android.view.View;

public abstract class ScaleAnimExpectationViewDependant extends ScaleAnimExpectation {
  protected final View otherView;

  public ScaleAnimExpectationViewDependant(View otherView, Integer scaleXDeltaInDP, Integer scaleYDeltaInDP) {
    super(scaleXDeltaInDP, scaleYDeltaInDP);
    this.otherView = otherView;
    // Done in the constructor, so every subclass gets this entry without adding it itself.
    getViewsDependencies().add(otherView);
  }
}
