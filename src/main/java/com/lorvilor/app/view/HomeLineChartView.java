/*
 * Data arrives through setData and setValueList; onDraw rebuilds every point's screen position on
 * each pass, then draws axes, labels, optional guide lines, the line, the dots and the marker, and
 * onTouchEvent hit-tests taps against those stored points. selected survives redraws but setData
 * clears it. Style and data setters call invalidate; setShowPicResource does not, so a new picture
 * shows at the next redraw.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvilor.app.bean.MyChartBean;
import com.lorvilor.app.utils.ScreenUtils;
import com.veken.chartview.drawtype.DrawConnectLineType;
import com.veken.chartview.drawtype.DrawLineType;

import java.util.ArrayList;
import java.util.List;

/**
 * Price line chart: one point per day (x: the dates, y: each bean's yData), the labels of the
 * value list on the y axis at the height of the point with the same index, a guide line from every
 * point down to the x axis. A tap on a point marks it with the "show" picture and reports it to
 * the listener; a second tap on it clears the mark.
 */
public class HomeLineChartView extends View {

    public interface OnPointClickListener {
        void onPointClick(int position, boolean isShow);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<MyChartBean> data = new ArrayList<>();
    private final List<String> valueList = new ArrayList<>();
    /**
     * Screen x and y of each point from the last onDraw; empty before the first draw with data,
     * which makes taps ignored.
     */
    private final List<float[]> points = new ArrayList<>();
    private String yLableText = "";
    private Bitmap showPic;
    private DrawConnectLineType connectLineType = DrawConnectLineType.DrawSimpleLine;
    private DrawLineType lineType = DrawLineType.Draw_Broken_Line;
    private boolean needDrawConnectYDataLine;
    private OnPointClickListener listener;
    /**
     * Index of the marked point, -1 for none.
     */
    private int selected = -1;

    public HomeLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#1E6FD9"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtils.dp2px(2));
        guidePaint.setColor(Color.parseColor("#CCCCCC"));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(1);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(ScreenUtils.dp2px(10));
    }

    public void setyLableText(String text) {
        yLableText = text == null ? "" : text;
        invalidate();
    }

    public void setShowPicResource(int resId) {
        // Decoded once; its height is also reserved above the plot in onDraw.
        showPic = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setDrawConnectLineType(DrawConnectLineType type) {
        connectLineType = type;
        invalidate();
    }

    public void setNeedDrawConnectYDataLine(boolean need) {
        needDrawConnectYDataLine = need;
        invalidate();
    }

    public void setDrawLineType(DrawLineType type) {
        lineType = type;
        invalidate();
    }

    public void setDefaultTextSize(int px) {
        textPaint.setTextSize(px);
        invalidate();
    }

    public void setOnPointClickListener(OnPointClickListener listener) {
        this.listener = listener;
    }

    public void setValueList(List<String> values) {
        valueList.clear();
        valueList.addAll(values);
        invalidate();
    }

    public void setData(List<MyChartBean> beans) {
        data.clear();
        data.addAll(beans);
        selected = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared first so a draw with no data leaves no stale points for the touch test.
        points.clear();
        if (data.isEmpty()) {
            return;
        }
        float textH = textPaint.getTextSize();
        float labelW = textPaint.measureText(yLableText);
        for (String v : valueList) {
            labelW = Math.max(labelW, textPaint.measureText(v));
        }
        // The plot starts right of the widest label, the y label text or any value, plus half a
        // text height.
        float left = getPaddingLeft() + labelW + textH / 2;
        float right = getWidth() - getPaddingRight() - textH;
        // Room above the plot for the y label text and, when a picture is set, its full height, so
        // a marker on the highest point stays inside the view.
        float top = getPaddingTop() + textH * 2 + (showPic == null ? 0 : showPic.getHeight());
        float bottom = getHeight() - getPaddingBottom() - textH * 2;
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (MyChartBean b : data) {
            min = Math.min(min, b.getyData());
            max = Math.max(max, b.getyData());
        }
        // All equal values would divide by zero; a range of 1 puts every point on the bottom line.
        float range = max == min ? 1 : max - min;
        int n = data.size();
        // A single point has no step and is drawn at the horizontal middle.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        for (int i = 0; i < n; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2;
            // Example: min 10, max 30, top 100, bottom 500; a value of 20 gives 500 - 10 / 20 *
            // 400 = 300.
            float y = bottom - (data.get(i).getyData() - min) / range * (bottom - top);
            points.add(new float[]{x, y});
        }
        // axes, y label text, y axis labels, dates
        canvas.drawLine(left, top, left, bottom, guidePaint);
        canvas.drawLine(left, bottom, right, bottom, guidePaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(yLableText, left - textH / 4, top - textH, textPaint);
        // Labels are matched to points by index, not by value; labels beyond the point count are
        // skipped.
        for (int i = 0; i < valueList.size() && i < n; i++) {
            canvas.drawText(valueList.get(i), left - textH / 4, points.get(i)[1] + textH / 3, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            String date = data.get(i).getDate();
            // Dates of ten or more characters are cut to the characters at indices 5 to 9; shorter
            // ones are drawn whole, null as empty.
            if (date != null && date.length() >= 10) {
                date = date.substring(5, 10);
            }
            canvas.drawText(date == null ? "" : date, points.get(i)[0], bottom + textH * 1.5f, textPaint);
        }
        if (needDrawConnectYDataLine) {
            // The dotted type uses 8px dashes with 6px gaps; the effect is cleared afterwards so
            // the axes on the next draw stay solid.
            guidePaint.setPathEffect(connectLineType == DrawConnectLineType.DrawDottedLine
                    ? new DashPathEffect(new float[]{8, 6}, 0) : null);
            for (float[] p : points) {
                canvas.drawLine(p[0], p[1], p[0], bottom, guidePaint);
            }
            guidePaint.setPathEffect(null);
        }
        Path path = new Path();
        // points is non-empty here because data was checked above.
        path.moveTo(points.get(0)[0], points.get(0)[1]);
        for (int i = 1; i < n; i++) {
            float[] a = points.get(i - 1), b = points.get(i);
            if (lineType == DrawLineType.Draw_Curve) {
                // Curve: both control points sit at the horizontal midpoint, at the heights of the
                // two ends, giving a smooth S between neighbours.
                float mx = (a[0] + b[0]) / 2;
                path.cubicTo(mx, a[1], mx, b[1], b[0], b[1]);
            } else if (lineType == DrawLineType.Draw_Ladder) {
                // Ladder: across at the old height, then straight up or down to the new point.
                path.lineTo(b[0], a[1]);
                path.lineTo(b[0], b[1]);
            } else {
                path.lineTo(b[0], b[1]);
            }
        }
        canvas.drawPath(path, linePaint);
        // The same paint fills the dots and is set back to STROKE so the next path draws as a
        // line.
        linePaint.setStyle(Paint.Style.FILL);
        for (float[] p : points) {
            canvas.drawCircle(p[0], p[1], ScreenUtils.dp2px(3), linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        if (selected >= 0 && selected < n && showPic != null) {
            float[] p = points.get(selected);
            // The picture's bottom centre sits on the point.
            canvas.drawBitmap(showPic, p[0] - showPic.getWidth() / 2f, p[1] - showPic.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claims the gesture on down only when points exist, so the up event reaches this
            // view.
            return !points.isEmpty();
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        // A tap counts when it lies within 20dp of a point on both axes, a square not a circle;
        // the first match by index wins.
        float slop = ScreenUtils.dp2px(20);
        for (int i = 0; i < points.size(); i++) {
            float[] p = points.get(i);
            if (Math.abs(event.getX() - p[0]) < slop && Math.abs(event.getY() - p[1]) < slop) {
                // Tapping the marked point clears it and reports false; any other point moves the
                // mark there and reports true.
                boolean show = selected != i;
                selected = show ? i : -1;
                invalidate();
                if (listener != null) {
                    listener.onPointClick(i, show);
                }
                performClick();
                return true;
            }
        }
        // Up events away from every point are still consumed.
        return true;
    }
}
