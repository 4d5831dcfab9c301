/*
 * Turns a NotificationInfo navigation update into JSON holding a Banner and records it on
 * NotificationService as the last route. When a ByteTables code matches and the route timing
 * conditions hold, a fixed Banner built from two string resources is returned instead, and the
 * last route is left unchanged. createFailure returns an empty Banner response with status -4.
 */
package app.action2

import android.content.Context
import android.util.Base64
import com.mc.xiaomi1.NotificationService
import app.mirror.data.Banner
import app.mirror.data.DataResponse
import app.notification.NotificationInfo
import app.tables4.ByteTables

class StatusBuilder {
    companion object {
        fun createFailure(): DataResponse {
            val response = DataResponse(Banner())
            response.setStatus(-4)
            return response
        }

        /**
         * Returns status -2 with an empty Banner when the service or info is missing, otherwise
         * status 1.
         */
        fun buildNavigationStatus(context: Context, statusInfo: NotificationInfo?): String {
            var nav = Banner()
            var messageId = -2
            val notifyService = NotificationService.getInstance()
            if (notifyService != null && statusInfo != null) {
                messageId = 1
                val expiryCheck = ByteTables.getInstance2().resolveCode(context)
                val elapsedTime = System.currentTimeMillis() - notifyService.routeStartTime
                val endTime = System.currentTimeMillis() - notifyService.routeEndTime
                // Example: with routeStartTime 0, elapsedTime is the full epoch time, far above
                // 240000, so the replacement applies whenever the code matches; with a started
                // route it applies after 4 minutes, or within 5 minutes of routeEndTime.
                if (expiryCheck == ByteTables.tableByteL(106) && (elapsedTime > 240000L || notifyService.routeStartTime > 0 && endTime < 300000L)) {
                    // string resource names are stored encoded
                    val encodedKey1 = "cHJvX29ubHk="
                    val key1 = String(Base64.decode(encodedKey1, Base64.DEFAULT))
                    val text1 = notifyService.resources.getString(notifyService.resources.getIdentifier(key1, "string", notifyService.packageName))
                    val encodedKey2 = "YnV5X3N1cHBvcnQ="
                    val key2 = String(Base64.decode(encodedKey2, Base64.DEFAULT))
                    val text2 = notifyService.resources.getString(notifyService.resources.getIdentifier(key2, "string", notifyService.packageName))
                    // This Banner carries -2 and an empty fourth field in place of a category id
                    // and ETA.
                    nav = Banner(-2, text1, text2, "")

                    val response4 = DataResponse(nav)
                    response4.setStatus(1)
                    return response4.toJson2()
                }
                // diffTurn is 1 only when a previous route exists and its category id differs from
                // this one, so the first update gives 0.
                val diffTurn = if (notifyService.lastInfo != null && notifyService.lastInfo?.getCategory()?.getId() != statusInfo.getCategory().getId()) 1 else 0
                // Double quotes are stripped from each text field before it goes into the Banner.
                nav = Banner(statusInfo.getCategory().getId(), statusInfo.getDirectionText().replace("\"", ""),
                             statusInfo.getTextLine2().replace("\"", ""), statusInfo.etaTime.replace("\"", ""), diffTurn)
                // Must come after the diffTurn comparison, which reads the previous lastInfo.
                notifyService.replaceLastRoute(statusInfo) //last route
            }
            val response = DataResponse(nav)
            response.setStatus(messageId)
            return response.toJson2()
        }

    }
}
