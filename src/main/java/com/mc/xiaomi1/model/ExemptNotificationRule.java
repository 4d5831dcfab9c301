package com.mc.xiaomi1.model;

/**
 * A rule whose notifications skip the driving, wellbeing and phone-screen checks of shouldNotify:
 * once the rule's own time, day, keyword, ringer and DND checks pass, it is always forwarded.
 */
public class ExemptNotificationRule extends NotificationRule {
}
