package app.handlers;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.alnoro.app.activities.ManualPaymentActivity;

import java.util.Objects;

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
                ComponentActivity activity = this.activity;
                int i = ManualPaymentActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == 0) {
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 101);
                        return;
                    }
                } else if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 101);
                    return;
                }
                activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                return;
            default:
                ManualPaymentActivity activity2 = this.activity;
                activity2.copyToClipboard("Account Number", activity2.accountNumberText.getText().toString());
                return;
        }
    }
}
