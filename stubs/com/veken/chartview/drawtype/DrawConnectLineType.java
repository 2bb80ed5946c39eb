// Stand-in for the veken ChartView line-chart enums (not served): how the line to a point's y value is drawn.
package com.veken.chartview.drawtype;

/**
 * Dotted or simple connecting line.
 */
public enum DrawConnectLineType {
    DrawDottedLine, DrawSimpleLine
}
