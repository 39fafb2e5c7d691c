/*
 * Decides whether a booking may be made at a given time and pickup zip code, using rules held in
 * memory. The object's init attaches a listener to the Firebase Realtime Database root and
 * replaces the rule list on every change, so until the first snapshot arrives isBookingAllowed
 * finds no rules and allows the booking. Rules are checked in list order, and the first one that
 * refuses or carries a message decides the result. Reading a rule from a bundled JSON asset does
 * not touch the shared list.
 */
package com.galrevio.app.data.model

import android.content.Context
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.galrevio.app.AppConfig
import com.galrevio.app.util.DateTimeUtil
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.Locale

object NoBookingRulesKt {
    /**
     * Null until the first snapshot arrives; after that it is overwritten from the listener
     * callback.
     */
    var bookingRules: List<Rule>? = null
    var type: GenericTypeIndicator<List<Rule>> = object : GenericTypeIndicator<List<Rule>>() {}

    init {
        val database = FirebaseDatabase.getInstance()
        val refToBookingRules = database.reference

        // The listener sits on the database root, so the whole tree is read as the rule list.
        refToBookingRules.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                Timber.i("Firebase DB: ${dataSnapshot.value}")
                bookingRules = dataSnapshot.getValue(type)
                Timber.i("Firebase DB Count: ${bookingRules?.size}")
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Timber.i("NoBookingRules: $databaseError")
            }
        })
    }

    fun hasRules(): Boolean =
            bookingRules != null

    @JvmOverloads
    fun isBookingAllowed(_bookingDate: Date?, fromZip: Long, viaZip: Long = 0, toZip: Long = 0, locale: Locale = AppConfig.LOCALE): Pair<Boolean, String> {


        if (hasRules()) {
            for (rule in bookingRules!!) {
                // With no date given, the current time at each rule check is used.
                val compareTime = _bookingDate ?: Calendar.getInstance().time
                if (rule.ruleTime.contains(compareTime)) {
                    // A rule that always applies refuses every pickup, one that allows booking only
                    // shows its message; otherwise the pickup's zip code decides.
                    if (rule.alwaysApply || rule.allowBooking) {
                        // The message is looked up by the locale's language, falls back to "en",
                        // then to an empty string.
                        return Pair(!rule.alwaysApply, rule.messages[locale.language] ?: rule.messages["en"] ?: "")
                    } else {
                        // A rule that matches the time but none of its zip ranges lets the loop go
                        // on to the next rule.
                        for (zip in rule.fromZipCodes) {
                            if (getZipCodesRange(zip).contains(fromZip))
                                return Pair(false, rule.messages[locale.language] ?: rule.messages["en"] ?: "")
                        }
                    }
                }
            }
        }

        // Reached when there are no rules or no rule refused or messaged.
        return Pair(true, "")
    }

    /**
     * Reads the whole asset into one buffer and parses it as a single Rule; any exception, such as
     * a missing file, yields null.
     */
    fun loadRulesFromAssets(context: Context): Rule? =
        try {
            val inputStream = context.assets.open("no_booking_rules.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, charset("UTF-8"))

            Gson().fromJson(json, Rule::class.java)
        } catch (e: Exception) {
            null
        }

    /**
     * A range like "10000..19999" becomes 10000..19999 inclusive, so 12345 matches; a value
     * without ".." or with non-numeric parts throws.
     */
    private fun getZipCodesRange(_zipCodes: String): ClosedRange<Long> {
        val _zipCodesList = _zipCodes.split("..")
        return _zipCodesList[0].toLong().._zipCodesList[1].toLong()
    }

    data class Rule(
        val fromTime: String = "",
        val toTime: String = "",
        val alwaysApply: Boolean = false,
        val allowBooking: Boolean = true,
        val fromZipCodes: List<String> = emptyList(),
        val messages: Map<String, String> = emptyMap()
    ) {
        /**
         * Parsed again on each access, and both endpoints count as inside the window.
         */
        val ruleTime: ClosedRange<Date>
            get() = DateTimeUtil.getDateFromString("yyyy-MM-dd'T'HH:mm:ss", fromTime)..DateTimeUtil.getDateFromString("yyyy-MM-dd'T'HH:mm:ss", toTime)
    }
}
