/*
 * Request body wrapping a notification settings object so it is sent nested under one field.
 */
package com.pribeto.look.model.params;

import com.pribeto.look.model.NotificationSettings;

public class NotificationSettingsParams {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private NotificationSettings notificationSettings;

    public NotificationSettingsParams(NotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }
}
