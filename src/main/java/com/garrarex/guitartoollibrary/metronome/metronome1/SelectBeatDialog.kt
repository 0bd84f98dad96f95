/*
 * Shows seven beat-type strings in a dialog and highlights the one passed in at construction. Each
 * tapped entry is reported to a listener, and the dialog stays open. The incoming type is kept in
 * the fragment arguments and turned into selectIndex in onCreate. Rows are bound so only the one
 * at selectIndex is marked selected. A tap moves that index, re-binds the old and new rows, then
 * calls mOnSelectlistener with the chosen string, and onStart stretches the window to full width
 * over a transparent background.
 */
package com.garrarex.guitartoollibrary.metronome.metronome1

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.garrarex.guitartoollibrary.BR
import com.garrarex.guitartoollibrary.R
import com.garrarex.guitartoollibrary.deployAdapter

class SelectBeatDialog() : DialogFragment() {

    /** The beat type travels in the arguments, so the dialog can be recreated. */
    constructor(beatType: String) : this() {
        arguments = Bundle().apply { putString(BEAT_TYPE, beatType) }
    }

    /**
     * Read from the arguments on every access, so a dialog recreated through the no-argument
     * constructor still finds its type.
     */
    private val beatType get() = requireArguments().getString(BEAT_TYPE)

   internal var mOnSelectlistener: ((String) -> Unit)? = null

    private val beatTypes = arrayListOf(
        BeatType.TWO_FOUR,
        BeatType.THREE_FOUR,
        BeatType.FOUR_FOUR,
        BeatType.THREE_EIGHT,
        BeatType.FIVE_EIGHT,
        BeatType.SIX_EIGHT,
        BeatType.SEVEN_EIGHT,
    )

    /**
     * Position in beatTypes of the highlighted row. It is 2 (FOUR_FOUR) until onCreate replaces
     * it, and indexOf gives -1 when the passed type is not in the list, which leaves no row
     * highlighted.
     */
    private var selectIndex = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth)
        selectIndex = beatTypes.indexOf(beatType)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            setCanceledOnTouchOutside(true)
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                attributes.run {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Assigning the edited params back to the window applies the full width and
                    // content height.
                    window!!.attributes = this
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_select_beat, container, false).apply {
            val rcvBeats = findViewById<RecyclerView>(R.id.rcl_beats)
            rcvBeats.deployAdapter<String>(R.layout.item_beat, BR.beat) {
                setDataList(beatTypes)
                onConvert { holder, item, i ->
                    holder.convertView.findViewById<TextView>(R.id.tv_beat).run {
                        // The highlight follows selectIndex, so re-binding a row is enough to move
                        // it.
                        isSelected = i == selectIndex
                    }

                }
                onItemClick { itemView, item, i ->
                    val oldSelectIndex = selectIndex
                    selectIndex = i
                    // Re-binding only the previous row and the new row moves the highlight without
                    // refreshing the whole list; tapping the already selected row re-binds that
                    // row twice.
                    findViewById<RecyclerView>(R.id.rcl_beats).adapter?.notifyItemChanged(oldSelectIndex)
                    findViewById<RecyclerView>(R.id.rcl_beats).adapter?.notifyItemChanged(selectIndex)
                    // Nothing here dismisses the dialog, so the listener receives every tap,
                    // including a repeat of the current type.
                    mOnSelectlistener?.invoke(beatTypes[i])
                }
            }
            // Brings the preselected row into view when the dialog opens.
            rcvBeats.scrollToPosition(selectIndex)
        }
    }

    fun setOnSelectListener(onSelectlistener: (String) -> Unit) {
        mOnSelectlistener = onSelectlistener
    }

    companion object {
        private const val TAG = "SelectBeatDialog"
        const val TAG_DIALOG = "tag_dialog"
        private const val BEAT_TYPE = "beat_type"
    }
}
