/*
 * Shows one conversation's messages as chat bubbles, each with its time, and a day header when the
 * day changes from the row above. Times travel as "MM/dd/yyyy hh:mm a" strings that
 * changeDateFormate reshapes into a day or a time. getPrevDate yields yesterday's day string for
 * the header labels. Long-pressing a row toggles its position in selected and passes that list to
 * sel, so selection state lives here and is read by whoever implements selectItem. refresh swaps
 * in new messages, and deleteFromDb empties the selection.
 */
package com.solnonia.datarecover.deleted.message.recovery.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.solnonia.datarecover.deleted.message.recovery.model.Conversation
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.callbacks.selectItem

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class MessageDetailAdapter(
    private var messages: ArrayList<Conversation>,
    private val context: Context,
    val sel: selectItem,
    var profileDp: ByteArray,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewPool = RecyclerView.RecycledViewPool()
    private var mContext: Context? = null

    private var pDp: ByteArray? = null
    private var selectedPos = RecyclerView.NO_POSITION
    /**
     * Adapter positions of selected rows in press order; sel receives this same list object on
     * every change.
     */
    private val selected = java.util.ArrayList<Int>()
    /**
     * Set by the last long-press only: a deselect makes it false even when other rows stay
     * selected.
     */
    var isSelectedMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.parent_recyler, parent, false)
        return ViewHolder(view)
    }

    /**
     * Empties and refills the existing messages list in place rather than replacing it, then
     * rebinds every row.
     */
    fun refresh(modellist: java.util.ArrayList<Conversation>) {
        if (messages.size > 0) {
            messages.clear()
        }
        messages.addAll(modellist)
        mContext = context
        pDp = profileDp
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // The same pattern that messages are stored with and reparsed with below, in any locale.
        val month_date = SimpleDateFormat("MM/dd/yyyy hh:mm a")
        val date = Date()

        val current_date: String = month_date.format(date).toString()

        // Both strings are cut to MM/dd/yy so rows compare by day only; for example, "03/15/2024
        // 02:30 PM" becomes "03/15/24".
        val today = changeDateFormate("MM/dd/yyyy hh:mm a", "MM/dd/yy", current_date)
        val curDate = changeDateFormate("MM/dd/yyyy hh:mm a", "MM/dd/yy", messages[position].time)
        // Yesterday's day string, used for the "Yesterday" label.
        val prevDate = getPrevDate(current_date)

        // Every row decodes the same profileDp bytes again on each bind.
        val bm = BitmapFactory.decodeByteArray(profileDp, 0, profileDp.size)
        holder.profilePic.setImageBitmap(bm)

    // A recycled row shows the selection of the message it now holds, not of the one it held.
    holder.bg_layer.setBackgroundColor(if (selected.contains(position)) context.getResources().getColor(R.color.txt_select) else Color.TRANSPARENT)
    // position is captured at bind time, so the toggle acts on the row's position from its last
    // bind.
    holder.bg_layer.setOnLongClickListener {
        if (selected.contains(position)) {
            holder.bg_layer.setBackgroundColor(Color.TRANSPARENT)
            // On a list of Int this removes the value position, not the entry at that index.
            selected.remove(position)
            sel.onItemSelected(selected)
            isSelectedMode = false

        } else {
            holder.bg_layer.setBackgroundColor(context.getResources().getColor(R.color.txt_select))
            selected.add(position)
            sel.onItemSelected(selected)
            isSelectedMode = true

        }

        // Returning true consumes the long press.
        true
    }
        // Row 0 always shows the header and picture. Row 1 shows neither when its day is row 0's.
        // Later rows, and row 1 on another day, show the header only when their day differs from
        // the row above.
        if (position == 1 && changeDateFormate("MM/dd/yyyy hh:mm a", "MM/dd/yy", messages[0].time) == curDate) {
            holder.dateOfText.visibility = View.GONE
            holder.profilePic.visibility = View.GONE

        } else if (position >= 1) {
            holder.profilePic.visibility = View.GONE
            val prevItem = messages[position - 1]
            val prevItemDate = changeDateFormate("MM/dd/yyyy hh:mm a", "MM/dd/yy", prevItem.time)
            if (prevItemDate == curDate) {
                holder.dateOfText.visibility = View.GONE
            } else {
                holder.dateOfText.visibility = View.VISIBLE
                holder.profilePic.visibility = View.GONE
                // Labels compare day strings: today's date gives "Today", the day before gives
                // "Yesterday", and any other day shows the MM/dd/yy text itself.
                if (curDate == today) {
                    holder.dateOfText.text = "Today"
                } else if (curDate == (prevDate)) {
                    holder.dateOfText.text = "Yesterday"
                } else {
                    holder.dateOfText.text = curDate
                }
            }
        } else {
            holder.dateOfText.visibility = View.VISIBLE
            holder.profilePic.visibility = View.VISIBLE
            if (curDate == today) {
                holder.dateOfText.text = "Today"
            } else if (curDate == (prevDate)) {
                holder.dateOfText.text = "Yesterday"
            } else {
                holder.dateOfText.text = curDate
            }


        }

        val inputTimeStamp: String? = messages[position].time

        // Keeps only the clock time; for example, "03/15/2024 02:30 PM" gives "02:30 PM", and an
        // unparsable time gives an empty string.
        var targetTimeStamp = changeDateFormate("MM/dd/yyyy hh:mm a", "hh:mm a", inputTimeStamp)

        // Each branch sets the text color, time color and bubble background, so a recycled row
        // never keeps the other style.
        if (messages[position].isDeleted) {
            holder.textView.text = messages[position].message
            holder.textView.setTextColor(context.resources.getColor(R.color.delclr))
            holder.dateText.text = targetTimeStamp
            holder.l1.setBackgroundResource(R.drawable.testrectred)
            holder.dateText.setTextColor(context.resources.getColor(R.color.white))
        } else {
            holder.l1.setBackgroundResource(R.drawable.testrect)
            holder.textView.setTextColor(context.resources.getColor(R.color.black))
            holder.textView.text = messages[position].message
            holder.dateText.text = targetTimeStamp
            holder.dateText.setTextColor(context.resources.getColor(R.color.black))

        }
    }

    public fun getPrevDate(dateString: String): String {
        val sdf = SimpleDateFormat("MM/dd/yy")
        var d: Date
        var prevdate: String? = null
        try {
            // Parsing with MM/dd/yy reads only the leading date of a full timestamp, so the result
            // is midnight of that day; a four-digit year is taken literally.
            d = sdf.parse(dateString)

            // Two milliseconds before midnight falls on the previous day: 03/15/24 00:00 becomes
            // 03/14/24 23:59:59.998, which formats as "03/14/24".
            val cal: Date = Date(d.time - 2)
            prevdate = sdf.format(cal)
        } catch (e: Exception) {
            Log.e("Failed To parse", "Date Parsing error")
        }
        // If parsing fails, prevdate stays null and the caller gets the text "null", which matches
        // no formatted date.
        return prevdate.toString()
    }

    public fun changeDateFormate(
        inputPattern: String?, outputPattern: String?,

        stringDate: String?
    ): String {
        // Both formats use the default locale and are built anew on each call.
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)
        var date: Date? = null
        var str = ""
        try {
            // A parse failure is only logged; date stays null and the method returns an empty
            // string.
            date = inputFormat.parse(stringDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date != null) {
            str = outputFormat.format(date)
        }
        return str
    }

   /**
    * Only logs and empties the selection; messages are untouched, and highlights stay until their
    * rows rebind.
    */
   public fun deleteFromDb() {
        Log.e("remove","called")
       selected.clear()
    }


    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their
     * contents.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        lateinit var textView: TextView
        lateinit var dateText: TextView
        lateinit var dateOfText: TextView
        lateinit var bubble_layout: ConstraintLayout
        lateinit var bubble_layout_parent: LinearLayout
        lateinit var profilePic: ImageView
        lateinit var l1: LinearLayout
        lateinit var bg_layer: ConstraintLayout

        init {
            textView = itemView.findViewById(R.id.category_title)
            dateText = itemView.findViewById(R.id.txtTimeFrom)
            dateOfText = itemView.findViewById(R.id.txtDateOfText)

            bubble_layout = itemView.findViewById(R.id.bubble_layout)
            bubble_layout_parent = itemView.findViewById(R.id.bubble_layout_parent)
            profilePic = itemView.findViewById(R.id.profilePic)
            l1 = itemView.findViewById(R.id.l1)
            bg_layer = itemView.findViewById(R.id.bg_layer)

        }


    }

}
