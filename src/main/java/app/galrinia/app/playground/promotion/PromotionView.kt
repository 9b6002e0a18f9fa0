package app.galrinia.app.playground.promotion

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.text.HtmlCompat
import app.galrinia.app.R
import app.galrinia.app.common.UiHelper
import app.galrinia.app.playground.Promotion
import com.google.android.material.R as MaterialR
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

class PromotionView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  val tag = "PromotionView"
  private val imageView : ImageView
  private val textView : TextView
  private val codeView : View
  private val codeTextView : TextView
  private val copyCodeButton : AppCompatImageButton
  private val callToActionButton : MaterialButton
  private val fineprintTextView : TextView
  private var imageTarget : Target? = null

  init {
    val root = LayoutInflater.from(context).inflate(R.layout.view_promotion, this, true)
    imageView = root.findViewById(R.id.promotionImageView)
    textView = root.findViewById(R.id.promotionTextView)
    codeView = root.findViewById(R.id.promotionCodeView)
    codeTextView = root.findViewById(R.id.promotionCodeTextView)
    copyCodeButton = root.findViewById(R.id.promotionCopyCodeButton)
    callToActionButton = root.findViewById(R.id.promotionButton)
    fineprintTextView = root.findViewById(R.id.promotionFineprint)

    copyCodeButton.setOnClickListener {
      val clip = ClipData.newPlainText("promotion_code", codeTextView.text)
      context.getSystemService(ClipboardManager::class.java).setPrimaryClip(clip)
      Snackbar.make(this, R.string.copied_to_clipboard, Snackbar.LENGTH_SHORT).show()
    }
  }

  fun setPromotion(promotion : Promotion?) {
    // A null promotion leaves the previous content and visibility in place.
    promotion?.let {
      updateContent(it)
    }
  }

  private fun updateContent(promotion : Promotion) {
    // Set info text
    val infoText = getFormattedText(promotion)
    textView.text = infoText

    // Set code
    codeTextView.text = promotion.code
    // The code row is shown only for a non-blank code.
    codeView.visibility = if (!promotion.code.isNullOrBlank()) View.VISIBLE else View.GONE

    // Set fineprint
    fineprintTextView.text = promotion.fineprint
    fineprintTextView.visibility = if (promotion.fineprint.isNullOrBlank()) View.GONE else View.VISIBLE

    // Update button with action and colors
    updateButton(promotion)

    // Load the image url
    updateImageView(promotion)
  }

  private fun getFormattedText(promotion: Promotion) : CharSequence? {
    val stringWithHtml = getMarkdownAsHtml(promotion.text).trim()
    val spanned = Html.fromHtml(stringWithHtml,
      HtmlCompat.FROM_HTML_MODE_COMPACT)
    // Trims trailing newlines from the spanned result so no blank line shows below the text.
    return spanned?.trimEnd('\n')
  }

  private fun updateButton(promotion: Promotion) {
    // Hide the button if no url is set
    if (promotion.url.isNullOrEmpty()) {
      callToActionButton.visibility = View.GONE
      return
    }
    callToActionButton.visibility = View.VISIBLE

    // Set the action title and fallback if it is not set
    val callToAction = promotion.callToAction ?: context.getString(R.string.read_more)
    callToActionButton.text = callToAction
    callToActionButton.setOnClickListener {
      promotion.url?.let {
        // Forwards to this view's own click handling. The button is visible only when a URL was
        // set at bind time.
        if (promotion.url != null) {
          performClick()
        }
      }
    }

    // Set button colors
    val accentColorString = pickDisplayModeString(context, promotion.accentColor, promotion.accentColorDark)
    val fillColor = getParsedColorOrFallback(context.theme, accentColorString, MaterialR.attr.colorPrimary)
    callToActionButton.backgroundTintList = ColorStateList.valueOf(fillColor)

    val textColorString = pickDisplayModeString(context, promotion.textColor, promotion.textColorDark)
    val textColor = getParsedColorOrFallback(context.theme, textColorString, MaterialR.attr.colorOnPrimary)
    callToActionButton.setTextColor(textColor)
  }

  private fun updateImageView(promotion : Promotion) {
    // Note that the image will always fall back to light even for dark mode in this app
    val imageUrl = pickDisplayModeString(context, promotion.imageUrl, promotion.imageUrlDark)
    if (imageUrl.isNullOrBlank()) {
      // Hide image if no url is set
      imageView.visibility = View.GONE
      // Drops the reference to the previous load target.
      imageTarget = null
      return
    }

    // Keep the image target in a field so that it does not get garbage collected before completing
    imageTarget = object : Target {
      override fun onBitmapLoaded(bitmap : Bitmap, from : Picasso.LoadedFrom) {
        imageView.setImageBitmap(bitmap)
        imageView.visibility = View.VISIBLE
      }

      override fun onBitmapFailed(e : Exception?, errorDrawable : Drawable?) {
        imageView.visibility = View.GONE
      }

      override fun onPrepareLoad(placeHolderDrawable : Drawable?) {
        imageView.setImageBitmap(null)
        // INVISIBLE keeps the image's space during loading, while failure removes it with GONE.
        imageView.visibility = View.INVISIBLE
      }
    }

    // Create the image request
    Picasso.get().load(imageUrl).into(imageTarget!!)
  }

  private fun getMarkdownAsHtml(markdown : String) : String {
    val parser = Parser.builder().build()
    val document = parser.parse(markdown)
    val renderer = HtmlRenderer
      .builder()
      .build()

    return renderer.render(document)
  }

  /**
   * Pick one argument given the ui mode set.
   * If dark mode is used but no dark string is specified, return light anyway!
   *
   * @return String according to context ui mode set.
   */
  private fun pickDisplayModeString(context : Context?, light : String?, dark : String?) : String? {
    // Dark is used whenever it is non-null, even if it is empty or blank. For image URLs, a blank
    // dark value then hides the image instead of falling back to light.
    return if (context != null && UiHelper.isDarkMode(context.resources) && dark != null) dark else light
  }

  /**
   * Get parsed color to Int value.
   * Fallback to theme values if parsing fails.
   */
  private fun getParsedColorOrFallback(theme : Resources.Theme, colorString : String?, themeAttr : Int) : Int {
    // Normalize colorString to always use # as prefix
    var fixedColorString = colorString
    if (fixedColorString != null) {
      // The prefix is added only when missing, so "ff0000" becomes "#ff0000". An empty string
      // becomes "#", which fails to parse and falls back to the theme color.
      fixedColorString = fixedColorString.trim()
      fixedColorString = if (fixedColorString.startsWith("#")) fixedColorString else "#$fixedColorString"
    }

    return if (fixedColorString.isNullOrBlank()) {
      // Fallback to theme
      getThemeColor(theme, themeAttr)
    } else {
      // Parse the color from string and fallback to theme if it fails
      Log.i("UiHelper", "Parsing color string $fixedColorString")
      try {
        // Throws IllegalArgumentException for unknown formats, such as "#12", and the catch below
        // handles it.
        Color.parseColor(fixedColorString).also {
          Log.v("UiHelper", "Parsed color $it")
        }
      } catch (e : IllegalArgumentException) {
        Log.w("UiHelper", "Failed to parse color string $colorString -> $fixedColorString", e)
        getThemeColor(theme, themeAttr)
      }
    }
  }

  private fun getThemeColor(theme : Resources.Theme, attr : Int) : Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // For a plain color attribute, data holds the ARGB value.
    return typedValue.data
  }
}
