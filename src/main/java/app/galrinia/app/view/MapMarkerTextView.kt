/*
 * Draws a text label with a translucent dark outline under a solid fill, centred on the measured
 * glyph bounds. It does not use the TextView's own text layout. onDraw reuses boundsRect and the
 * view's paint for both passes, so the stroke settings and colour left on the paint carry into the
 * next draw.
 */
package app.galrinia.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView

class MapMarkerTextView: TextView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    var innerColor = Color.WHITE
    var outlineColor = Color.argb(140, 0, 0, 0)
    private var outlineWidth = 6.0f

    var boundsRect: Rect = Rect()

    override fun onDraw(canvas: Canvas) {
        val label = this.text.toString()
        boundsRect.set(0, 0, 0, 0)
        paint.getTextBounds(label, 0, label.length, boundsRect)


        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outlineWidth
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND

        // This centres the actual glyph box. For example, width 100 with bounds left 2 and width
        // 40 gives x = 50 - 20 - 2 = 28. y is a baseline, so height 40 with bounds top -20 and
        // bottom 4 gives 20 + 12 - 4 = 28.
        val x = (width / 2f - boundsRect.width() / 2f - boundsRect.left)
        val y = (height/2f + boundsRect.height()/2f - boundsRect.bottom)

        paint.color = outlineColor
        canvas.drawText(label, x, y, paint)


        paint.style = Paint.Style.FILL
        paint.color = innerColor
        canvas.drawText(label, x, y, paint)
    }
}
