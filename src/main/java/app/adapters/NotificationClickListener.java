/*
 * On a click, shows an AlertDialog built from the adapter's context, with the item's title as its
 * heading and its message as its body. No buttons are added to the dialog.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;

import models.NotificationItem;

public class NotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final NotificationItem item;

    public NotificationClickListener(NotificationAdapter adapter, NotificationItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String title = this.item.title;
        String description = this.item.message;
        new AlertDialog.Builder(this.adapter.context)
                .setTitle(title)
                .setMessage(description)
                .show();
    }
}
