// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// the legend of a chart (its flags only).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
