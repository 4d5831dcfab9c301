/*
 * Chooses which of a package's active status-bar notifications a rule should carry, copies that
 * notification's text into the rule, and returns the rule, or null when any filter rejects it.
 * selectNotification first scans the service's active notifications for the package and remembers
 * three candidates: the newest selectable one, the newest base one and the last priority one.
 * Content checks gated by ByteTables status comparisons come next, then a choice of notification
 * and text source driven by the rule's flags and the kind of app. It may then swap in a group or
 * default rule from UserPreferences whose shouldNotify accepts the text. Keyword, duplicate-text,
 * word-count and already-handled checks decide whether that rule, mutated in place, is returned.
 */
package filter

import android.app.Notification
import android.os.Build
import android.service.notification.StatusBarNotification
import com.mc.xiaomi1.NotificationService
import com.xiaomi.helper.NotificationRecord
import com.mc.xiaomi1.model.NotificationRule
import com.mc.xiaomi1.model.UserPreferences
import app.config2.AppConfig
import app.tables4.ByteTables
import app.text2.LabeledLines
import app.text2.NotificationTextExtractor
import app.plugin.AppUtils

/**
 * Holds only a companion object, so callers use NotificationFilter.selectNotification without
 * creating an instance.
 */
class NotificationFilter {

    companion object {
        /**
         * JvmField exposes TAG to Java callers as a plain static field instead of a getter.
         */
        @JvmField
        val TAG: String = NotificationFilter::class.java.simpleName

        /**
         * Returns either the passed rule or a replacement rule from preferences, filled with the
         * chosen notification and its text, or null when rejected. Passing skipStateCheck as true
         * bypasses the comparison against the service's stored notificationStates.
         */
        fun selectNotification(
            notificationService: NotificationService,
            notificationRule: NotificationRule,
            skipStateCheck: Boolean
        ): NotificationRule? {
            // Kept as a var because a group rule or default rule can replace it later in the
            // method, and every later check and the return value then use the replacement.
            var rule = notificationRule
            val packageName = rule.packageName
            val activeNotifications = ArrayList<StatusBarNotification>()
            var selectedNotification: StatusBarNotification? = null
            var baseNotification: StatusBarNotification? = null
            var priorityNotification: StatusBarNotification? = null
            // Both trackers start at 0 and compare with a strict greater-than, so a notification
            // whose when is 0 or negative is never picked by either tracker. Among notifications
            // with equal when, the first one seen stays selected.
            var bestTime = 0L
            var headsUpTime = 0L
            try {
                val notifications = notificationService.activeStatusNotifications
                for (notification in notifications) {
                    // Only notifications whose resolved package equals the rule's package are
                    // kept, in the order the service returned them.
                    if (packageName == NotificationService.resolvePackageName(
                            notificationService,
                            notification.packageName
                        )
                    ) {
                        activeNotifications.add(notification)
                        if (notification.notification.`when` > bestTime && AppUtils.isSelectableNotification(notification)) {
                            bestTime = notification.notification.`when`
                            selectedNotification = notification
                        }
                        if (notification.notification.`when` > headsUpTime && AppUtils.isBaseNotification(notification)) {
                            headsUpTime = notification.notification.`when`
                            baseNotification = notification
                        }
                        // No time comparison is made here, so the last priority notification in
                        // iteration order wins. With priority notifications at when 900 and then
                        // 400, the one at 400 is kept.
                        if (AppUtils.isPriorityNotification(notification)) {
                            priorityNotification = notification
                        }
                    }
                }
            } catch (e: Exception) {
                // After the message the method carries on with whatever was collected before the
                // failure, which can be nothing, in which case the later selection steps find no
                // candidate.
                AppUtils.showMessage(notificationService.applicationContext, "Failed to retrieve notifications, please check permissions or reboot phone")
            }


            if (ByteTables.getInstance().refreshIfDue(notificationService.applicationContext) != ByteTables.entryAt(26)) {
                // Falls back to the second matching notification only when no selectable one
                // exists and there are at least two. With a single match and no selectable one,
                // the target is null and the mail-app checks below are skipped.
                val targetNotification = selectedNotification ?: if (activeNotifications.size >= 2) activeNotifications[1] else null
                if (NotificationRule.isMailApp(packageName)) {
                    if (targetNotification != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val channelId = targetNotification.notification.channelId
                            // On API 26 and later, a notification on a channel whose id contains
                            // "silent" that carries exactly one action drops the whole rule.
                            if (channelId.contains("silent") && targetNotification.notification.actions != null && targetNotification.notification.actions.size == 1) {
                                return null
                            }
                        }
                        // With badges enabled and two or more notifications for the package, a
                        // single ongoing, non-clearable notification among them is enough to drop
                        // the rule.
                        if (rule.isBadgeEnabled) {
                            val activeList = notificationService.findAllByPackage(packageName)
                            if (activeList.size >= 2) {
                                for (activeNotification in activeList) {
                                    if (activeNotification.isOngoing && !activeNotification.isClearable) {
                                        return null
                                    }
                                }
                            }
                        }
                        if (rule.isLightsEnabled && NotificationTextExtractor.isGroupConversation(targetNotification)) {
                            return null
                        }
                        if (rule.isHasRepeat && NotificationTextExtractor.isSingleRecentMessage(notificationService, targetNotification)) {
                            return null
                        }
                    }
                } else {
                    // Non-mail apps go through only the group-conversation check, and only when
                    // lights are enabled.
                    if (targetNotification != null && rule.isLightsEnabled && NotificationTextExtractor.isGroupConversation(
                            targetNotification
                        )
                    ) {
                        return null
                    }
                }
            }


            // The array is read below as header at index 0, summary at index 1, subject at index
            // 2, and a flag at index 3. When index 3 holds "1", the rule's own text fields are
            // left unchanged.
            var extractedTexts: Array<String?>? = null
            if (ByteTables.getInstance().resolveStatus(notificationService.applicationContext, packageName) != ByteTables.entryAt(104)) {
                // Read-only rules take the newest selectable notification first, then the newest
                // base one, then the first match. For the first two, the summary is replaced with
                // the big text or messages.
                if (rule.isReadOnlyFlag) {
                    if (selectedNotification != null) {
                        extractedTexts = NotificationTextExtractor.extractTexts(notificationService.applicationContext, AppUtils.getAppName(notificationService.applicationContext, packageName), selectedNotification, rule)
                        extractedTexts!![1] = NotificationTextExtractor.getBigTextOrMessages(selectedNotification, extractedTexts[1])
                    } else if (baseNotification != null) {
                        extractedTexts = NotificationTextExtractor.extractTexts(notificationService.applicationContext, AppUtils.getAppName(notificationService.applicationContext, packageName), baseNotification, rule)
                        extractedTexts!![1] = NotificationTextExtractor.getBigTextOrMessages(baseNotification, extractedTexts[1])
                        selectedNotification = baseNotification
                    } else if (activeNotifications.size > 0) {
                        selectedNotification = activeNotifications[0]
                        extractedTexts = NotificationTextExtractor.extractTexts(notificationService.applicationContext, AppUtils.getAppName(notificationService.applicationContext, packageName), selectedNotification, rule)
                        val extrasBundle = AppUtils.getExtras(selectedNotification)
                        val lines = extrasBundle.get(Notification.EXTRA_TEXT_LINES) as Array<CharSequence>?
                        if (lines != null) {
                            // When every line carries the same label, the header becomes that
                            // label and the summary its joined values. Otherwise the header is the
                            // app name and the summary is all lines joined. Both cases set index 3
                            // to "0", so the text is copied into the rule.
                            val labeledLines = LabeledLines(lines, extractedTexts!![0])
                            if (labeledLines.allLabelsSame()) {
                                extractedTexts[0] = labeledLines.firstLabel()
                                extractedTexts[1] = labeledLines.joinValues()
                                extractedTexts[3] = "0"
                            } else {
                                extractedTexts[0] = AppUtils.getAppName(notificationService.applicationContext, packageName)
                                extractedTexts[1] = labeledLines.joinLines()
                                extractedTexts[3] = "0"

                            }
                        }
                    }
                } else if (rule.isEnabledFlag) {
                    if (selectedNotification == null && activeNotifications.size > 0) {
                        // The vibrate style starts from the second match, falling back to the
                        // first when there is only one. For the latest-notification package, three
                        // matches with the vibrate style scan indices 1 to 2 for the newest when.
                        // With two or fewer matches, nothing is selected.
                        var index = if (rule.isVibrateStyle) 1 else 0
                        if (activeNotifications.size == 1 && index == 1) index = 0
                        if (rule.packageName == AppConfig.latestNotificationPackage.get()) {
                            if (activeNotifications.size > 2) {
                                selectedNotification = activeNotifications[index]
                                for (i in index until activeNotifications.size) {
                                    if (selectedNotification!!.notification.`when` < activeNotifications[i].notification.`when`)
                                        selectedNotification = activeNotifications[i]
                                }
                            }
                        } else if (activeNotifications.size > index) {
                            selectedNotification = activeNotifications[index]
                        }
                    }
                } else if (NotificationRule.isMessengerApp(packageName)) {
                    if (priorityNotification != null) {
                        extractedTexts = NotificationTextExtractor.extractTextsWithOrder(notificationService.applicationContext, AppUtils.getAppName(notificationService.applicationContext, packageName), priorityNotification, rule, true)
                        selectedNotification = priorityNotification
                    } else if (selectedNotification != null) {
                        extractedTexts = NotificationTextExtractor.extractTextsWithOrder(notificationService.applicationContext, AppUtils.getAppName(notificationService.applicationContext, packageName), selectedNotification, rule, true)
                        extractedTexts!![1] = NotificationTextExtractor.getBigTextOrMessages(selectedNotification, extractedTexts[1])
                    } else if (baseNotification != null) {
                        extractedTexts = NotificationTextExtractor.extractTextsWithOrder(notificationService.applicationContext, AppUtils.getAppName(notificationService.applicationContext, packageName), baseNotification, rule, true)
                        extractedTexts!![1] = NotificationTextExtractor.getBigTextOrMessages(baseNotification, extractedTexts[1])
                        selectedNotification = baseNotification
                    }
                } else {
                    // Clearing the selection skips the whole text block below, so the rule
                    // continues with the text it already had.
                    selectedNotification = null
                }

            } else {
                // In this branch a disabled rule keeps only a messenger app's priority
                // notification, and an enabled rule falls back to the same index-based pick as
                // above.
                if (!rule.isEnabledFlag) {
                    if (NotificationRule.isMessengerApp(packageName) && priorityNotification != null) {
                        extractedTexts = NotificationTextExtractor.extractTextsWithOrder(notificationService.applicationContext, AppUtils.getAppName(notificationService.applicationContext, packageName), priorityNotification, rule, true)
                        selectedNotification = priorityNotification
                    } else {
                        selectedNotification = null
                    }
                } else if (selectedNotification == null && activeNotifications.size > 0) {
                    var index = if (rule.isVibrateStyle) 1 else 0
                    if (activeNotifications.size == 1 && index == 1) index = 0
                    if (rule.packageName == AppConfig.latestNotificationPackage.get()) {
                        if (activeNotifications.size > 2) {
                            selectedNotification = activeNotifications[index]
                            for (i in index until activeNotifications.size) {
                                if (selectedNotification!!.notification.`when` < activeNotifications[i].notification.`when`)
                                    selectedNotification = activeNotifications[i]
                            }
                        }
                    } else if (activeNotifications.size > index) {
                        selectedNotification = activeNotifications[index]
                    }
                }
            }

            if (selectedNotification != null) {
                try {
                    // The notification is attached to the rule before extraction, so the extractor
                    // receives a rule that already holds it.
                    rule.setStatusBarNotification(selectedNotification)
                    if (extractedTexts == null) {
                        extractedTexts = NotificationTextExtractor.extractTexts(notificationService.applicationContext, AppUtils.getAppName(notificationService.applicationContext, packageName), selectedNotification, rule)
                    }
                    var headerText = extractedTexts!![0]
                    var summary = extractedTexts[1]
                    var subject = extractedTexts[2]
                    var skipVisibilityCheck = "1" == extractedTexts[3]
                    // The session is updated with the extracted header and summary before the
                    // force-show override below, so it never sees the replacement text.
                    notificationService.updateSessionFromNotification(selectedNotification, headerText, summary)
                    // Force-show replaces the summary with the first text line when isIgnoreMusic
                    // is set, otherwise the last one. It takes the header from the priority
                    // notification's title, clears the subject and forces the text to be copied
                    // into the rule.
                    if (rule.isForceShow && priorityNotification != null) {
                        val gn = priorityNotification.notification
                        if (gn != null && gn.extras != null) {
                            val textLines = gn.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)
                            if (textLines != null && textLines.isNotEmpty()) {
                                summary = if (rule.isIgnoreMusic) textLines[0].toString() else textLines[textLines.size - 1].toString()
                                subject = ""
                                if (summary == null) summary = ""
                                headerText = gn.extras.getString(Notification.EXTRA_TITLE)
                                if (headerText == null) headerText = ""
                                skipVisibilityCheck = false
                            }
                        }
                    }

                    val prefs = UserPreferences.getInstance(notificationService.applicationContext)
                    if (ByteTables.getInstance().resolveStatus(notificationService.applicationContext, packageName) != ByteTables.entryAt(13)) {
                        if (NotificationRule.isMailApp(packageName)) {
                            // Splits a group header at the first ": ". For example, header "Group:
                            // Member" with summary "hi" becomes header "Group" and summary
                            // "Member: hi".
                            if (NotificationTextExtractor.isGroupConversation(selectedNotification) && headerText != null && headerText.contains(": ")) {
                                val index = headerText.indexOf(": ")
                                val mainTitle = headerText.substring(0, index)
                                val detail = headerText.substring(index + 2)
                                headerText = mainTitle
                                summary = detail.trim().toString() + ": " + summary
                            }
                        }
                        // The package's group rules are tried in list order, and the first one
                        // whose shouldNotify accepts the text wins. A rule with isScreenEnabled is
                        // accepted only when the notification is clearable.
                        val appGroup = prefs.appGroups[packageName] as List<NotificationRule?>?
                        if (appGroup != null) {
                            val tag = selectedNotification.tag
                            // Starts from the mapped notification priority, but on API 26 and
                            // later it is replaced by the importance of the notification's
                            // channel.
                            var priority = notificationService.mapPriority(selectedNotification.notification.priority)
                            var updated = false
                            var channelId: String? = null
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                channelId = selectedNotification.notification.channelId
                                priority = notificationService.getChannelImportance(channelId)
                            }
                            for (groupRule in appGroup) {
                                if (!updated && groupRule != null && groupRule.shouldNotify(notificationService.applicationContext, headerText, summary, subject, tag, channelId, priority)) {
                                    if (!groupRule.isScreenEnabled || selectedNotification.isClearable) {
                                        rule = groupRule
                                        updated = true
                                    }
                                }
                            }
                            // The default rule for the package is tried with the same two tests.
                            // If it also fails, the rule passed in is kept.
                            if (!updated) {
                                val defaultRule = prefs.findRuleForPackage(packageName)
                                if (defaultRule != null && defaultRule.shouldNotify(notificationService.applicationContext, headerText, summary, subject, tag, channelId, priority)) {
                                    if (!defaultRule.isScreenEnabled || selectedNotification.isClearable) {
                                        rule = defaultRule
                                    }
                                }
                            }
                        }
                    }

                    if (!skipVisibilityCheck) {
                        rule.secondaryText = headerText
                        rule.summary = summary
                        rule.subject = subject
                    }

                    val combined = "$headerText $summary"
                    // The combined header and summary must match the rule's keywords, match its
                    // allowed list and pass its exclusions. Failing any one returns null.
                    if (!rule.matchesKeyword(combined)) return null
                    if (!rule.matchesAllowed(combined)) return null
                    if (!rule.passesExclusions(combined)) return null
                } catch (e: Exception) {
                    // ignore
                }
            }

            // With all four text fields non-empty and the header equal to the summary, the rule is
            // dropped. A maxLines of 0 drops it always. Otherwise it is dropped only within
            // maxLines seconds of postTimeOverride; for example, maxLines 5 gives a 5000 ms
            // window.
            if (rule.isHasTicker) {
                if (rule.headerText.isNotEmpty() && rule.subText.isNotEmpty() && rule.summary.isNotEmpty() && rule.secondaryText.isNotEmpty()) {
                    if (rule.maxLines == 0) {
                        if (rule.headerText == rule.summary) return null
                    } else {
                        if (System.currentTimeMillis() - rule.postTimeOverride < rule.maxLines * 1000 && rule.headerText == rule.summary) return null
                    }
                }
            }

            if (ByteTables.getInstance().resolveStatus(notificationService.applicationContext, packageName) != ByteTables.entryAt(13)) {
                if (rule.isContentVisible) {
                    if (rule.headerText.isNotEmpty() && rule.subText.isNotEmpty() && rule.summary.isNotEmpty() && rule.secondaryText.isNotEmpty()) {
                        val extraCount = rule.extraWordCount
                        // When the missing and extra word counts sum to less than minImportance,
                        // and the extra count differs from wordCount, the texts are shifted into
                        // the earlier fields and the rule is dropped.
                        if (rule.missingWordCount + extraCount < rule.minImportance && extraCount != rule.wordCount) {
                            rule.subText = rule.secondaryText
                            rule.headerText = rule.summary
                            rule.setExpandedText(rule.subject)
                            return null
                        }
                    }
                }
                // Skip a notification that was already handled for this package
                if (!skipStateCheck) {
                    // States are keyed by package. A non-expandable rule whose notification has a
                    // positive when is dropped when the stored lastUpdate is at or after that
                    // when. For example, lastUpdate 1000 and when 1000 returns null.
                    val noteState: NotificationRecord? = notificationService.notificationStates[packageName]
                    if (noteState != null) {
                        if (!rule.isExpandable && rule.statusBarNotification != null && rule.statusBarNotification!!.notification.`when` > 0L) {
                            if (noteState.lastUpdate >= rule.statusBarNotification!!.notification.`when`) {
                                return null
                            }
                        }
                    }
                }
            }

            // For group summaries, secondaryText and summary are swapped just before returning,
            // after every comparison that reads them has already run.
            if (rule.isGroupSummary) {
                val temp = rule.secondaryText
                rule.secondaryText = rule.summary
                rule.summary = temp
            }

            return rule
        }
    }
}
