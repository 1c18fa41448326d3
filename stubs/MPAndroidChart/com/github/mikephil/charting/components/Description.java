// Stand-in for MPAndroidChart 3.1: the chart's description label (it holds no text here, so nothing shows).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
