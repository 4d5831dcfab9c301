/*
 * Holds one drawing layer per chart element and forwards each draw call to its layer along with
 * the stored offset. All layers are built around a single Paint set to filled, anti-aliased
 * drawing, so a change one layer makes to that Paint is seen by the others. setOffset should run
 * before a frame's draw calls, since every draw reads baseX, baseY and baseZ at call time.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import drawing.DrawState;
import chart.ChartHost;
import layers.ArcLayer;
import layers.BackgroundLayer;
import layers.BorderLayer;
import layers.FillLayer;
import layers.GridLayer;
import layers.IconLayer;
import layers.LabelLayer;
import layers.LineLayer;
import layers.MarkerLayer;
import layers.TextLayer;

public class CanvasRenderer {

    /**
     * The layers are public and replaceable; setting a layer other than the background to null
     * makes its draw method do nothing.
     */
    public BackgroundLayer backgroundLayer;
    public ArcLayer arcLayer;
    public BorderLayer borderLayer;
    public FillLayer fillLayer;
    public IconLayer iconLayer;
    public LineLayer lineLayer;
    public TextLayer textLayer;
    public MarkerLayer markerLayer;
    public LabelLayer labelLayer;
    public GridLayer gridLayer;
    /**
     * Offsets start at 0 and are always replaced together by setOffset.
     */
    public int baseX, baseY, baseZ;

    /**
     * The Paint is created once here, and every layer receives that same instance and the same
     * chart host.
     */
    public CanvasRenderer(final ChartHost chart) {
        // Create paint to draw lines and shapes.
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        backgroundLayer = new BackgroundLayer(paint, chart);
        borderLayer = new BorderLayer(paint, chart);
        lineLayer = new LineLayer(paint, chart);
        iconLayer = new IconLayer(paint, chart);
        textLayer = new TextLayer(paint, chart);
        fillLayer = new FillLayer(paint, chart);
        labelLayer = new LabelLayer(paint, chart);
        arcLayer = new ArcLayer(paint, chart);
        markerLayer = new MarkerLayer(paint, chart);
        gridLayer = new GridLayer(paint, chart);
    }

    public void drawBackground(final Canvas canvas, final boolean animate) {
        if (borderLayer != null) {
            backgroundLayer.draw(canvas, baseX, animate, baseY, baseZ);
        }
    }

    public void drawBorder(final Canvas canvas, DrawState drawState) {
        if (borderLayer != null) {
            borderLayer.draw(canvas, drawState, baseX, baseY, baseZ);
        }
    }

    /**
     * Arc drawing gets no x offset, so a horizontal shift from setOffset does not reach it; the
     * text, label and icon layers likewise receive only baseY and baseZ.
     */
    public void drawArc(final Canvas canvas, DrawState drawState) {
        if (arcLayer != null) {
            arcLayer.draw(canvas, drawState, baseY, baseZ);
        }
    }

    public void drawFill(final Canvas canvas, DrawState drawState) {
        if (fillLayer != null) {
            fillLayer.draw(canvas, drawState, baseX, baseY, baseZ);
        }
    }

    public void drawLine(final Canvas canvas, DrawState drawState) {
        if (lineLayer != null) {
            lineLayer.draw(canvas, drawState, baseX, baseY, baseZ);
        }
    }

    public void drawGrid(final Canvas canvas, DrawState drawState) {
        if (gridLayer != null) {
            gridLayer.draw(canvas, drawState, baseX, baseY, baseZ);
        }
    }

    public void drawText(final Canvas canvas, DrawState drawState) {
        if (textLayer != null) {
            textLayer.draw(canvas, drawState, baseY, baseZ);
        }
    }

    public void drawMarker(final Canvas canvas, DrawState chartData) {
        if (markerLayer != null) {
            markerLayer.draw(canvas, chartData, baseX, baseY, baseZ);
        }
    }

    public void drawLabel(final Canvas canvas, DrawState chartData) {
        if (labelLayer != null) {
            labelLayer.draw(canvas, chartData, baseY, baseZ);
        }
    }


    public void drawIcon(final Canvas canvas, DrawState drawState) {
        if (iconLayer != null) {
            iconLayer.draw(canvas, drawState, baseY, baseZ);
        }
    }

    /**
     * Only stores the three offsets for later draw calls; nothing is redrawn here.
     */
    public void setOffset(int x, int y, int z) {
        baseX = x;
        baseY = y;
        baseZ = z;
    }
}
