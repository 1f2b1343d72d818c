/*
 * Holds a notification's title and message as given, both in mutable public fields.
 */
package models;

/**
 * One notification: its title and message.
 */
public class NotificationItem {

    public String title;
    public String message;

    public NotificationItem(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
