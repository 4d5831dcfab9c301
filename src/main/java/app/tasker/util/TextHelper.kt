package app.tasker.util

import android.app.Activity
import android.content.Context
import java.util.Locale

import com.joaomgcd.taskerpluginlibrary.condition.TaskerPluginRunnerCondition

/**
 * Helpers for building Tasker text output and keys, and for triggering a plugin condition query.
 */
object TextHelper {

    @JvmStatic
    fun appendField(builder: StringBuilder, label: String?, value: Any?) {

        // Skip the field when the label or the value is missing
        if (value == null || label == null)
            return

        var text: String? = null

        // Only a true Boolean is written
        if (value is Boolean) {
            // A false Boolean leaves text null and is skipped below.
            if (value == true) {
                text = "true"
            }
        } else
            text = value.toString()

        if (text == null || text.isEmpty())
            return

        // If there has been a previous field appended then append a newline
        if (builder.length > 0)
            builder.append("\n")



        // Append the field
        builder.append("$label: $text")
    }

    @JvmStatic
    fun sanitizeKey(text: String): String{
        // Strips and normalises characters before bracketed indexes are removed, so "Item [12]"
        // becomes "item".
        val str = text.trim().replace(" ", "").replace("%", "").replace(" ", "_").replace("[]", "").replace("-", "").replace("'", "_")



        // Remove any index [####] from the text
        var key = Regex("\\[[0-9]+\\]").replace(str, "")

        // Lower-casing comes last, so differently cased labels map to the same key.
        key = key.lowercase(Locale.getDefault())

        // If the key has fewer than three characters, pad its front with "a"
        if(key.length < 3){
            // Always pads to exactly three characters. "ab" becomes "aab", and an empty key
            // becomes "aaa".
            key = padNumber(key, "a" ,3, false)
        }

        return key
    }

    @JvmStatic
    fun padNumber(num: String, padChar: String, length: Int, padAtEnd: Boolean) : String{
        // Create the string format
        val formatter = "%0" + (length - num.length) + "d"
        // Formatting 0 with a width such as "%02d" gives a run of zeros, here "00", for the
        // replace below.
        val padStr = String.format(formatter, 0)
        // Replace the zeros with the pad character

        val c_padChar = padStr.replace("0", padChar)

        var ret = c_padChar

        // Put the text before or after the padding
        if(padAtEnd)
            ret = num + ret
        else
            ret += num

        // Return the new text
        return ret

    }

    @JvmStatic
    fun sendToTasker(cls: Class<*>, context: Context, input: Any? = null) {
        // Asks Tasker to re-query the condition plugin class, passing input along.
        TaskerPluginRunnerCondition.requestQuery(context, cls as Class<Activity>, input)
    }

}
