// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// finds the value under a touch point.
package com.github.mikephil.charting.highlight;

public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
