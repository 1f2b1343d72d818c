/*
 * Click handler shared by two controls on the manual payment screen, chosen by kind. One starts an
 * image pick from the device gallery once read permission is held. The other copies the displayed
 * account number through the activity's copyToClipboard.
 */
package app.handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.alnoro.app.activities.ManualPaymentActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class ManualPaymentClickListener implements View.OnClickListener {
    // 0 opens the image picker, anything else copies the account number
    public final int kind;
    public final ManualPaymentActivity activity;

    public ManualPaymentClickListener(ManualPaymentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // From TIRAMISU onward, gallery images need READ_MEDIA_IMAGES, and older versions
                // use READ_EXTERNAL_STORAGE. When the permission is missing, it is requested with
                // code 101 and the click ends without opening the picker, so the user must tap
                // again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 101);
                        return;
                    }
                } else if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 101);
                    return;
                }
                // The picked image comes back to the activity's onActivityResult with request code
                // 1.
                activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                return;
            default:
                activity.copyToClipboard("Account Number", activity.accountNumberText.getText().toString());
                return;
        }
    }
}
