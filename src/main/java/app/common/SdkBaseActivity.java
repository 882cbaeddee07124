package app.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the task SDK's screens; AppCompat because their dialogs are androidx AlertDialogs.
 */
public class SdkBaseActivity extends AppCompatActivity {
}
