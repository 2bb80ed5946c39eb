// Stand-in for the veken ChartView line-chart enums (not served): the shape of the data line.
package com.veken.chartview.drawtype;

/**
 * Curve, ladder or broken line.
 */
public enum DrawLineType {
    Draw_Curve, Draw_Ladder, Draw_Broken_Line
}
