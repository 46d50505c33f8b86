// Stand-in for MPAndroidChart 3.0.x: the chart's description. The callers only switch it off and give it no text,
// so there is nothing for it to draw.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
