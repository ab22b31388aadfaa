package galdevio.camera.com.commonlib.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * The common base of the app's screens.
 */
public class BaseActivity extends FragmentActivity {
}
