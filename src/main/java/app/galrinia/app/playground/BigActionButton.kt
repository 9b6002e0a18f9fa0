/*
 * Compound button view that inflates its own layout and fills its image and label from XML
 * attributes. Clicks on its inner layout are forwarded to the button itself, and disabling it
 * greys out its direct children. Attributes are read in init, but the child views are filled only
 * in onFinishInflate, once they exist.
 */
package app.galrinia.app.playground

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.galrinia.app.R

class BigActionButton(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val tag: String = "BigActionButton"
    private val text: String
    private val imageResource: Int

    init {
        // The styled attributes must be recycled once read. A missing text becomes an empty
        // string, and a missing src becomes resource id 0.
        context.obtainStyledAttributes(attrs, R.styleable.BigActionButton).also {
            text = it.getString(R.styleable.BigActionButton_text) ?: ""
            imageResource = it.getResourceId(R.styleable.BigActionButton_src, 0)
            it.recycle()
        }

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.big_action_button, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<TextView>(R.id.buttonTextView).text = text
        findViewById<ImageView>(R.id.buttonImageView).apply {
            contentDescription = text
            setImageResource(imageResource)
        }
        // Clicks on the inner layout call this view's performClick, so a listener set on the
        // button itself fires.
        findViewById<LinearLayout>(R.id.layout)?.let {
            it.setOnClickListener { performClick() }
        }
    }

    /**
     * Only direct children are toggled. Alpha drops to 0.4 when disabled, so the whole button
     * looks dimmed.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isEnabled = enabled
        }

        alpha = if (enabled) 1f else 0.4f
    }
}
