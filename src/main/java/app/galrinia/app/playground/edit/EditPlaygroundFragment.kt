/*
 * Edits a playground's text fields, recommended switch, feature switches and photo list, keeping
 * the values in an activity-scoped EditPlaygroundViewModel. onViewCreated wires the listeners and
 * then calls updateContent to copy the ViewModel into the views. updateViewModel copies them back
 * whenever a text field loses focus or a feature switch is toggled. Picked photos go from
 * PhotoPickerIntentHelper into the ViewModel's photoUris, whose observer rebuilds the thumbnail
 * adapter, and tapping a thumbnail asks before removing it. The child FeatureSwitchesFragment
 * reports through FeatureSwitchListener, so featureSwitches must be set before updateContent,
 * onViewReady or onSwitchToggled run.
 */
package app.galrinia.app.playground.edit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.galrinia.app.R
import app.galrinia.app.common.ItemClickListener
import app.galrinia.app.photo.PhotoPickerIntentHelper
import app.galrinia.app.playground.add.photo.PhotoUriAdapter

import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Acts as its own click listener for the photo adapter and as the listener for the feature
 * switches.
 */
class EditPlaygroundFragment : Fragment(), View.OnClickListener, ItemClickListener<Uri>, FeatureSwitchListener {

    val TAG = "EditPlaygroundFragment"

    /**
     * Made with the fragment, so one recreated while the picker is open still takes the result.
     */
    private val photoPickerIntentHelper = PhotoPickerIntentHelper(this) { uris ->
        Log.v(TAG, "Picked photos ${uris.joinToString(", ")}")
        // Appending goes through the ViewModel, so the photoUris observer refreshes the
        // thumbnails.
        viewModel.addPhotos(uris)
    }
    private lateinit var viewModel: EditPlaygroundViewModel
    private lateinit var featureSwitches: FeatureSwitchesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so the same instance and its values
        // survive this fragment's view being destroyed and rebuilt.
        viewModel = ViewModelProvider(requireActivity()).get(EditPlaygroundViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_edit_playground, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the section is hidden no photoUris observer is attached, so photo changes are not
        // shown.
        if (viewModel.isPhotosSectionVisible) {
            setupPhotosSection(view)
        } else {
            view.findViewById<View>(R.id.photosSection)?.visibility = View.GONE
        }

        // When layout is clicked, it should clear focus out of any text field
        view.findViewById<LinearLayout>(R.id.editPlaygroundLayout)?.setOnClickListener { clearFocus() }

        // view is already set here because onViewCreated runs after onCreateView returns, so
        // getTextFields finds the fields.
        for (textField in getTextFields()) {
            textField.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) { // Update the ViewModel as soon as the field is deselected
                    updateViewModel()
                }
            }
        }

        // The cast throws if no FeatureSwitchesFragment sits at this id; it must come before
        // updateContent, which uses featureSwitches.
        featureSwitches = childFragmentManager.findFragmentById(R.id.featureSwitches) as FeatureSwitchesFragment
        featureSwitches.listener = this

        updateContent()
    }

    private fun setupPhotosSection(view: View) {
        val gallery = view.findViewById<RecyclerView>(R.id.thumbnailsRecyclerView) ?: return

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        gallery.layoutManager = layoutManager

        // Observing with viewLifecycleOwner ties the observer to this view, so a rebuilt view
        // attaches a fresh one and gets the current list.
        viewModel.photoUris.observe(viewLifecycleOwner) { photos ->
            Log.v(TAG, "Photos changed, replacing adapter")
            val context = this.context ?: return@observe
            // A new adapter is built for each change, replacing the whole list instead of updating
            // the old adapter.
            val adapter = PhotoUriAdapter(context, 80, photos)
            // Both listeners point at this fragment, which handles them in onItemClicked and
            // onClick.
            adapter.clickListener = this
            adapter.addPhotoClickListener = this
            gallery.adapter = adapter
        }
    }
    
    private fun pickImageIntent() {
        photoPickerIntentHelper.pickPhotos()
    }

    /**
     * Results are forwarded so the helper can hand picked photos to the callback given at
     * construction.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper ignores unrelated request codes.
        photoPickerIntentHelper.handleActivityResults(requestCode, resultCode, data)
    }

    /**
     * Dropping focus fires a text field's focus listener, and so saves it through updateViewModel,
     * before the soft keyboard is hidden; the hiding step is skipped when the view has no window
     * token.
     */
    private fun clearFocus() {
        activity?.currentFocus?.clearFocus()
        view?.windowToken?.let { windowToken ->
            val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Null text becomes an empty field, and a null recommended leaves the switch off.
     */
    fun updateContent() {
        setEditableText(R.id.nameEditText, viewModel.name)
        setEditableText(R.id.descriptionEditText, viewModel.description)
        setEditableText(R.id.foodEditText, viewModel.food)
        setEditableText(R.id.toiletEditText, viewModel.toilet)
        setEditableText(R.id.directionsEditText, viewModel.directions)
        setEditableText(R.id.parkingEditText, viewModel.parking)
        view?.findViewById<SwitchMaterial>(R.id.recommendedSwitch)?.isChecked = viewModel.recommended == true
        featureSwitches.setFeatures(viewModel.features)
    }

    /**
     * Reads every field back, so each call overwrites all eight ViewModel values, not just the one
     * that changed.
     */
    fun updateViewModel() {
        viewModel.name = getEditableText(R.id.nameEditText)
        viewModel.description = getEditableText(R.id.descriptionEditText)
        viewModel.food = getEditableText(R.id.foodEditText)
        viewModel.toilet = getEditableText(R.id.toiletEditText)
        viewModel.directions = getEditableText(R.id.directionsEditText)
        viewModel.parking = getEditableText(R.id.parkingEditText)
        viewModel.recommended = view?.findViewById<SwitchMaterial>(R.id.recommendedSwitch)?.isChecked
        viewModel.features = featureSwitches.getFeatures()
    }

    private fun setEditableText(fieldId: Int, value: String?) {
        view?.findViewById<EditText>(fieldId)?.setText(Editable.Factory.getInstance().newEditable(value ?: ""))
    }

    private fun getEditableText(fieldId: Int) = view?.findViewById<EditText>(fieldId)?.text.toString()
    /**
     * Returns an empty list before a view exists. These six ids match the ones in updateContent
     * and updateViewModel, so a new text field must be added in all three places.
     */
    private fun getTextFields(): List<EditText> {
        val root = view ?: return listOf()
        return arrayOf(
            R.id.nameEditText,
            R.id.descriptionEditText,
            R.id.foodEditText,
            R.id.toiletEditText,
            R.id.directionsEditText,
            R.id.parkingEditText
        ).map { id -> root.findViewById<EditText>(id) }
    }

    /**
     * Any click routed here opens the photo picker, whatever view v is.
     */
    override fun onClick(v: View?) {
        pickImageIntent()
    }

    /**
     * The index is taken before the dialog opens, and removePhotoAt uses that position when the
     * user confirms. If photoUris has no value, no dialog is shown.
     */
    override fun onItemClicked(item: Uri) {
        val photos = viewModel.photoUris.value ?: return
        val index = photos.indexOf(item)
        context?.let { context ->
            AlertDialog.Builder(context)
                .setTitle(R.string.delete_question_title)
                .setMessage(R.string.delete_photo_question)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.delete_photo_button_title) { _, _ ->
                    viewModel.removePhotoAt(index)
                }
                .show()
        }
    }

    /**
     * Pushes the ViewModel's features into the switches again once the child reports its view is
     * ready.
     */
    override fun onViewReady() {
        featureSwitches.setFeatures(viewModel.features)
    }

    /**
     * Clearing focus first saves any text field still being edited; updateViewModel then records
     * the new switch state along with every field.
     */
    override fun onSwitchToggled() {
        clearFocus()
        updateViewModel()
    }


}
